/*
 * Stand-in for Google Play services' data layer host and the paired phone, which this host lacks.
 * A Robolectric shadow of the real client library's Wearable, registered for every run in
 * src/test/resources/robolectric.properties and compiled on the test class path only. Its data
 * client logs each put item's uri and data map under the tag "WearableStandIn" and completes the
 * put; its node client is the watch's own node with one paired phone connected.
 */
package com.samsung.accessibility.shadows;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Map;

@Implements(Wearable.class)
public class ShadowWearable {
    public static final String TAG = "WearableStandIn";
    public static final String LOCAL_NODE_ID = "watch-node";
    public static final String PHONE_NODE_ID = "phone-node";

    @Implementation
    protected static DataClient getDataClient(Context context) {
        // Unlike the real data client, which syncs through Play services, this one only logs a put
        // and completes it at once with the item; nothing is stored, and the read, delete, asset
        // and listener calls throw UnsupportedOperationException.
        return new DataClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
            @Override
            public Task<DataItem> putDataItem(PutDataRequest request) {
                final Uri uri = request.getUri().buildUpon().authority(LOCAL_NODE_ID).build();
                final DataItem item = new PutItem(uri, request.getData());
                Log.d(TAG, "putDataItem " + uri + " " + DataMap.fromByteArray(item.getData()));
                return Tasks.forResult(item);
            }

            @Override
            public Task<DataItem> getDataItem(Uri uri) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Task<DataItemBuffer> getDataItems() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Task<DataItemBuffer> getDataItems(Uri uri) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Task<DataItemBuffer> getDataItems(Uri uri, int filterType) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Task<Integer> deleteDataItems(Uri uri) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Task<Integer> deleteDataItems(Uri uri, int filterType) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Task<GetFdForAssetResponse> getFdForAsset(DataItemAsset asset) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Task<Void> addListener(OnDataChangedListener listener) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Task<Void> addListener(OnDataChangedListener listener, Uri uri, int filterType) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Task<Boolean> removeListener(OnDataChangedListener listener) {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Implementation
    protected static NodeClient getNodeClient(Context context) {
        return new NodeClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
            @Override
            public Task<Node> getLocalNode() {
                return Tasks.forResult(new StandInNode(LOCAL_NODE_ID));
            }

            @Override
            public Task<List<Node>> getConnectedNodes() {
                // Always reports one connected phone node, where the real client returns whichever
                // nodes are connected, possibly none.
                return Tasks.forResult(List.of(new StandInNode(PHONE_NODE_ID)));
            }

            @Override
            public Task<String> getCompanionPackageForNode(String nodeId) {
                throw new UnsupportedOperationException();
            }
        };
    }

    /** A put item as the data layer keeps it: the request's data under the local node's uri. */
    private static final class PutItem implements DataItem {
        private final Uri uri;
        private final byte[] data;

        PutItem(Uri uri, byte[] data) {
            this.uri = uri;
            this.data = data;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public DataItem setData(byte[] data) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Map<String, DataItemAsset> getAssets() {
            throw new UnsupportedOperationException();
        }

        @Override
        public DataItem freeze() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isDataValid() {
            throw new UnsupportedOperationException();
        }
    }

    private static final class StandInNode implements Node {
        private final String id;

        StandInNode(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        /**
         * Display name and nearby state throw here, where a real node reports them.
         */
        @Override
        public String getDisplayName() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isNearby() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String toString() {
            return "Node{id=" + id + "}";
        }
    }
}
