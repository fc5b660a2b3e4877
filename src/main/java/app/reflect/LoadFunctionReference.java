/*
 * Function reference object that exposes ProtoFunction's loadFunction as a two-argument function,
 * with owner, name and JVM signature for reflection.
 */
package app.reflect;

import functions.Function2;

import jvm.FunctionReference;
import jvm.Intrinsics;
import jvm.Reflection;

import deserialization.ProtoFunction;

import reflection.KDeclarationContainer;

import metadata.ProtoContext;

public final class LoadFunctionReference extends FunctionReference implements Function2 {
    /**
     * Shared instance whose arity of 2 matches the two arguments invoke takes.
     */
    public static final LoadFunctionReference LOAD_FUNCTION = new LoadFunctionReference(2);

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.factory.getOrCreateKotlinClass(ProtoFunction.class);
    }

    @Override
    public final String getName() {
        return "loadFunction";
    }

    @Override
    public final String getSignature() {
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // A null argument passes the casts and is rejected by the checks below, while an argument
        // of the wrong type fails the cast first.
        ProtoFunction protoFunction = (ProtoFunction) p0;
        ProtoContext protoContext = (ProtoContext) p1;
        Intrinsics.checkNotNullParameter(protoFunction, "p0");
        Intrinsics.checkNotNullParameter(protoContext, "p1");
        return protoFunction.loadFunction(protoContext);
    }

    public LoadFunctionReference(int arity) {
        super(arity);
    }
}
