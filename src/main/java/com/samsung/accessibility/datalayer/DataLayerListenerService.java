/*
 * Receives Wear Data Layer change events and passes each data item's map to
 * DataLayerUtil.syncDataItem, keyed by the last segment of the item's URI. Items whose map has
 * "from" set to "watch" are skipped, and an item is synced only when its URI host matches the
 * local node or a connected node. That node check blocks on Tasks.await for each query.
 */
package com.samsung.accessibility.datalayer;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.samsung.accessibility.core.datalayer.DataLayerUtil;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Listens for Data Layer changes and syncs data items coming from known nodes.
 */
public class DataLayerListenerService extends WearableListenerService {

  private static final String TAG = "A11yDataLayerListenerService";

  @Override
  public void onDataChanged(DataEventBuffer dataEventBuffer) {
    // A null item only skips to the next event, but a null URI, a missing key or host, or a null
    // map ends handling of the whole buffer.
    for (DataEvent event : dataEventBuffer) {
      DataItem dataItem = event.getDataItem();
      if (dataItem == null) {
        continue;
      }
      Uri uri = dataItem.getUri();
      Log.d(TAG, "onDataChanged - uri : " + uri);
      if (uri == null) {
        return;
      }

      final String itemKey = dataItem.getUri().getLastPathSegment();
      final String hostId = dataItem.getUri().getHost();
      if (itemKey == null || itemKey.length() == 0 || hostId == null || hostId.length() == 0) {
        Log.w(TAG, "onDataChanged - itemKey or hostId is null");
        return;
      }

      DataMap dataMap = DataMapItem.fromDataItem(dataItem).getDataMap();
      if (dataMap == null) {
        Log.w(TAG, "onDataChanged - dataMap is null");
        return;
      }

      // skip unnecessary callback...
      if ("watch".equals(dataMap.getString("from"))) {
        Log.w(TAG, "onDataChanged - DataItem is from watch  uri : " + dataItem.getUri());
        continue;
      }

      // make sure update at local node
      if (isValidNodeId(this, hostId)) {
        Log.d(TAG, "syncDataItem - syncDataItem started.");
        DataLayerUtil.syncDataItem(this, itemKey, dataMap);
      }
    }
  }

  /**
   * Checks the local node first and only then queries connected nodes; each Tasks.await blocks the
   * calling thread until its query finishes.
   */
  private static boolean isValidNodeId(Context context, String hostId) {
    try {
      Node node = Tasks.await(Wearable.getNodeClient(context).getLocalNode());
      if (node != null) {
        Log.d(TAG, "checkNodeId : localNode : "  + node);
        if (hostId.equals(node.getId())) {
          return true;
        }
      }

      List<Node> nodes = Tasks.await(Wearable.getNodeClient(context).getConnectedNodes());
      if (nodes != null) {
        for (Node connectedNode : nodes) {
          Log.d(TAG, "checkNodeId : connectedNode : "  + connectedNode);
          if (hostId.equals(connectedNode.getId())) {
            return true;
          }
        }
      }
    } catch (ExecutionException | InterruptedException e) {
      // A failed or interrupted query falls through to false, so the item is treated as coming
      // from an unknown node and is not synced.
      Log.e(TAG, "checkNodeId - Exception occurred.", e);
    }
    return false;
  }

}
