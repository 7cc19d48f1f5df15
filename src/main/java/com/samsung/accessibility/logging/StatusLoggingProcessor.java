/*
 * Annotation processor that writes one Java class implementing BaseStatusLoggingIndexable in the
 * logging package at compile time. Using JavaPoet, it builds a private final HashSet field, an
 * addIndex method that adds to that set, and a getProviderValues method that returns it. It also
 * builds a constructor with one addIndex call for each class annotated with @StatusLogging,
 * passing that class's static collector field. init fetches the Filer and Messager and turns the
 * optional "suffix" option into a class-name suffix, then process emits the file in its first
 * round only.
 */
package com.samsung.accessibility.logging;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.Name;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.SimpleElementVisitor8;
import javax.tools.Diagnostic;

/**
 * Annotation processor for @StatusLogging to create StatusLoggingCollector
 * which is used to create StatusLoggingIndexable.
 *
 */
@SupportedAnnotationTypes({ "com.samsung.accessibility.logging.StatusLogging" })
@SupportedSourceVersion(SourceVersion.RELEASE_8)
public class StatusLoggingProcessor extends AbstractProcessor {

    // The suffix from init is appended to this base name, so an empty suffix gives exactly
    // StatusLoggingIndexableImpl.
    private static final String CLASS_NAME = "StatusLoggingIndexableImpl";
    private static final String BASE_CLASS_NAME = "BaseStatusLoggingIndexable";
    // Every annotated class must declare an accessible static field with this name, of a type
    // addIndex accepts, or the generated constructor will not compile.
    private static final String COLLECTOR_NAME = "STATUS_LOGGING_COLLECTOR";
    private static final String PACKAGE_BASE = "com.samsung.accessibility.logging";

    private Filer mFiler;
    private Messager mMessager;
    private String mClassNameSuffix;
    // Set by the first process call. Writing the same type twice through the Filer is rejected, so
    // this keeps the file to a single write.
    private boolean mRanOnce;

    @Override
    public synchronized void init(final ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        mFiler = processingEnv.getFiler();
        mMessager = processingEnv.getMessager();

        // Optional suffix argument to be added to created class name.
        final String suffix = processingEnv.getOptions().get("suffix");
        if (suffix == null || suffix.isEmpty()) {
            mClassNameSuffix = "";
        } else {
            // Only the first character is upper-cased. The option "lite" gives "Lite" and the
            // class StatusLoggingIndexableImplLite, while a one-letter "x" gives "X" because
            // substring(1) is empty.
            String firstChar = suffix.substring(0, 1).toUpperCase();
            mClassNameSuffix = firstChar + suffix.substring(1);
        }
    }

    @Override
    public boolean process(final Set<? extends TypeElement> annotations,
        final RoundEnvironment roundEnv) {
        // Later rounds return at once, so a class annotated in a file generated during a later
        // round is never registered.
        if (mRanOnce) { // Only need to run once
            return true;
        }
        mRanOnce = true;

        //Collector interface
        ClassName collectorClass =
            ClassName.get(PACKAGE_BASE, "StatusLoggingCollector");
        //mProviders - field
        FieldSpec providerSet = FieldSpec
            .builder(ParameterizedTypeName.get(ClassName.get(Set.class), collectorClass),
                "mProviders", Modifier.PRIVATE, Modifier.FINAL)
            .initializer("new $T()", HashSet.class)
            .build();
        //addIndex(StatusLoggingCollector collector) - method
        MethodSpec addIndex = MethodSpec.methodBuilder("addIndex")
            .addModifiers(Modifier.PUBLIC)
            .addParameter(collectorClass, "collector")
            .addCode("$N.add(collector);\n", providerSet)
            .build();

        // Constructor implementation
        final MethodSpec.Builder constructorBuilder =
            MethodSpec.constructorBuilder()
                .addModifiers(Modifier.PUBLIC);
        // Only the elements of the first round are collected. Their order sets the order of the
        // addIndex calls, which does not matter once they land in a HashSet.
        for (Element element : roundEnv.getElementsAnnotatedWith(StatusLogging.class)) {
            // Interfaces are skipped, but isClass is also true for enums, so an annotated enum is
            // registered too.
            if (element.getKind().isClass()) {
                // The visitor returns the qualified name for a type element and the default null
                // for any other element kind.
                Name className = element.accept(new SimpleElementVisitor8<Name, Void>() {
                  @Override
                  public Name visitType(final TypeElement element, final Void p) {
                    return element.getQualifiedName();
                  }
                }, null);
                if (className == null) {
                  throw new IllegalStateException("Null classname from " + element);
                }
                // $N inserts the method name and $L the qualified name verbatim, giving a line
                // such as
                // addIndex(com.samsung.accessibility.hearing.MonoAudioPreferenceController.STATUS_LOGGING_COLLECTOR);.
                constructorBuilder
                    .addCode("$N($L.$N);\n", addIndex, className, COLLECTOR_NAME);
            }
        }

        //getProviderValues() - method
        final MethodSpec getProviderValues =
            MethodSpec.methodBuilder("getProviderValues")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(ParameterizedTypeName.get(ClassName.get(Collection.class), collectorClass))
                .addCode("return $N;\n", providerSet)
                .build();

        //class StatusLoggingIndexableImpl implements BaseStatusLoggingIndexable - class
        final TypeSpec.Builder indexableImplClassBuilder =
            TypeSpec.classBuilder(CLASS_NAME + mClassNameSuffix)
                .addModifiers(Modifier.PUBLIC)
                .addSuperinterface(ClassName.get(PACKAGE_BASE, BASE_CLASS_NAME))
                .addField(providerSet)
                .addMethod(addIndex)
                .addMethod(getProviderValues)
                .addMethod(constructorBuilder.build());

        // The class is written into PACKAGE_BASE, beside BaseStatusLoggingIndexable and
        // StatusLoggingCollector, which it names there.
        final JavaFile javaFile = JavaFile.builder(PACKAGE_BASE, indexableImplClassBuilder.build())
            .build();
        try {
            javaFile.writeTo(mFiler);
        } catch (IOException e) {
            // A write failure is reported as an ERROR diagnostic instead of being thrown, which
            // fails the compilation with this message.
            mMessager.printMessage(Diagnostic.Kind.ERROR, "Error while writing file: " + e);
        }

        return true;
    }

}
