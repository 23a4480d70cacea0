// Stand-in for SpongePowered Mixin (its class transformer): weaves @Mixin classes into their targets as those load.
package org.spongepowered.asm.mixin.transformer;

import static org.objectweb.asm.Opcodes.*;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.*;

/**
 * Supports what the mod's mixins use: @Shadow fields (@Mutable drops the target field's final), other fields added with
 * their initialisers, every method copied in, and @Inject handlers called at @At("HEAD") or @At("RETURN") of void methods.
 */
public final class MixinTransformer implements ClassFileTransformer {
    private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";

    private final Map<String, List<ClassNode>> mixinsByTarget = new HashMap<>();

    @SuppressWarnings("unchecked")
    public void add(ClassNode mixin) {
        AnnotationNode annotation = annotation(mixin.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;");
        if (annotation == null) throw new IllegalArgumentException(mixin.name + " has no @Mixin");
        // Targets come only from the class literals in value, and mixins for one target are woven
        // in the order they were added. Real @Mixin also accepts targets given as strings, and
        // orders the mixins on a target by priority.
        for (Type target : (List<Type>) value(annotation, "value")) {
            mixinsByTarget.computeIfAbsent(target.getInternalName(), k -> new ArrayList<>()).add(mixin);
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        List<ClassNode> mixins = mixinsByTarget.get(name);
        if (mixins == null) return null;
        try {
            ClassNode target = new ClassNode();
            new ClassReader(bytes).accept(target, ClassReader.SKIP_FRAMES);
            for (ClassNode mixin : mixins) weave(target, mixin);
            ClassWriter writer = new Writer(loader);
            target.accept(writer);
            return writer.toByteArray();
        } catch (Throwable e) {
            System.err.println("Mixin: failed to weave " + name);
            e.printStackTrace();
            return null;
        }
    }

    private static void weave(ClassNode target, ClassNode original) {
        // A copy of the mixin in which every reference to it names the target instead.
        ClassNode mixin = new ClassNode();
        original.accept(new ClassRemapper(mixin, new SimpleRemapper(original.name, target.name)));
        for (FieldNode field : mixin.fields) {
            if (annotation(field.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Shadow;") == null) {
                target.fields.add(field);
                continue;
            }
            FieldNode shadowed = target.fields.stream().filter(f -> f.name.equals(field.name) && f.desc.equals(field.desc))
                    .findFirst().orElseThrow(() -> new IllegalStateException("@Shadow field " + field.name + " not in " + target.name));
            if (annotation(field.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mutable;") != null) shadowed.access &= ~ACC_FINAL;
        }
        List<AbstractInsnNode> initialisers = List.of();
        for (MethodNode method : mixin.methods) {
            if (method.name.equals("<init>")) {
                initialisers = initialisers(method);
                continue;
            }
            // Methods keep their own names when copied in here. Real Mixin gives injected handlers
            // generated names so they cannot clash with the target's methods.
            target.methods.add(method);
            AnnotationNode inject = annotation(method.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;");
            if (inject != null) {
                method.access = method.access & ~(ACC_PUBLIC | ACC_PROTECTED) | ACC_PRIVATE;
                inject(target, method, inject);
            }
        }
        // Field initialisers run right after super(...); constructors calling this(...) get them through that call.
        if (initialisers.isEmpty()) return;
        for (MethodNode ctor : target.methods) {
            if (!ctor.name.equals("<init>")) continue;
            MethodInsnNode call = constructorCall(ctor);
            if (!call.owner.equals(target.name)) ctor.instructions.insert(call, copy(initialisers));
        }
    }

    /** The mixin constructor's instructions after its super() call, without the closing RETURN. */
    private static List<AbstractInsnNode> initialisers(MethodNode ctor) {
        List<AbstractInsnNode> insns = new ArrayList<>();
        for (AbstractInsnNode n = constructorCall(ctor).getNext(); n.getOpcode() != RETURN; n = n.getNext()) insns.add(n);
        return insns;
    }

    private static InsnList copy(List<AbstractInsnNode> insns) {
        Map<LabelNode, LabelNode> labels = new HashMap<>();
        for (AbstractInsnNode n : insns) {
            if (n instanceof LabelNode label) labels.put(label, new LabelNode());
        }
        InsnList copy = new InsnList();
        for (AbstractInsnNode n : insns) copy.add(n.clone(labels));
        return copy;
    }

    /** The super(...) or this(...) call of a constructor: the first <init> call not paired with a NEW. */
    private static MethodInsnNode constructorCall(MethodNode ctor) {
        int pendingNews = 0;
        for (AbstractInsnNode n : ctor.instructions) {
            if (n.getOpcode() == NEW) pendingNews++;
            else if (n.getOpcode() == INVOKESPECIAL && ((MethodInsnNode) n).name.equals("<init>") && pendingNews-- == 0) {
                return (MethodInsnNode) n;
            }
        }
        throw new IllegalStateException("No super() or this() call in a constructor");
    }

    @SuppressWarnings("unchecked")
    private static void inject(ClassNode target, MethodNode handler, AnnotationNode inject) {
        String at = (String) value((AnnotationNode) value(inject, "at"), "value");
        boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
        Type[] handlerArgs = Type.getArgumentTypes(handler.desc);
        // The handler's last parameter is taken as the CallbackInfo and the rest as the captured
        // arguments. Real @Inject can also capture local variables after it, which this stub's
        // annotation has no way to ask for.
        Type[] args = Arrays.copyOf(handlerArgs, handlerArgs.length - 1);
        for (String spec : (List<String>) value(inject, "method")) {
            int paren = spec.indexOf('(');
            String name = paren < 0 ? spec : spec.substring(0, paren);
            String desc = paren < 0 ? null : spec.substring(paren);
            boolean found = false;
            for (MethodNode method : target.methods) {
                // A handler takes all of the target method's parameters or none, then the CallbackInfo.
                boolean fits = args.length == 0 || Arrays.equals(args, Type.getArgumentTypes(method.desc));
                if (!method.name.equals(name) || (desc != null ? !method.desc.equals(desc) : !fits)) continue;
                // Methods that return a value are refused here. Real Mixin injects into them too,
                // handing the handler a CallbackInfoReturnable that can read or set the return
                // value.
                if (Type.getReturnType(method.desc) != Type.VOID_TYPE) {
                    throw new IllegalStateException("Only void methods can be injected: " + name + method.desc);
                }
                found = true;
                if (at.equals("HEAD")) {
                    InsnList call = callback(target, method, handler, args.length > 0, cancellable);
                    if (name.equals("<init>")) method.instructions.insert(constructorCall(method), call);
                    else method.instructions.insert(call);
                } else if (at.equals("RETURN")) {
                    for (AbstractInsnNode n : method.instructions.toArray()) {
                        if (n.getOpcode() == RETURN) method.instructions.insertBefore(n, callback(target, method, handler, args.length > 0, cancellable));
                    }
                } else {
                    // Only HEAD and RETURN are understood here. Real Mixin also offers other
                    // injection points, such as TAIL, INVOKE and FIELD.
                    throw new IllegalStateException("Unsupported @At(\"" + at + "\") on " + handler.name);
                }
            }
            if (!found) throw new IllegalStateException("No method " + spec + " in " + target.name + " for " + handler.name);
        }
    }

    /** {@code CallbackInfo ci = new CallbackInfo(name, cancellable); this.handler(args..., ci); if (ci.isCancelled()) return;} */
    private static InsnList callback(ClassNode target, MethodNode method, MethodNode handler, boolean passArgs, boolean cancellable) {
        int ci = method.maxLocals++;
        InsnList code = new InsnList();
        code.add(new TypeInsnNode(NEW, CALLBACK_INFO));
        code.add(new InsnNode(DUP));
        code.add(new LdcInsnNode(method.name));
        code.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
        code.add(new MethodInsnNode(INVOKESPECIAL, CALLBACK_INFO, "<init>", "(Ljava/lang/String;Z)V"));
        code.add(new VarInsnNode(ASTORE, ci));
        code.add(new VarInsnNode(ALOAD, 0));
        if (passArgs) {
            int slot = 1;
            for (Type arg : Type.getArgumentTypes(method.desc)) {
                code.add(new VarInsnNode(arg.getOpcode(ILOAD), slot));
                slot += arg.getSize();
            }
        }
        code.add(new VarInsnNode(ALOAD, ci));
        code.add(new MethodInsnNode(INVOKESPECIAL, target.name, handler.name, handler.desc));
        if (cancellable) {
            LabelNode proceed = new LabelNode();
            code.add(new VarInsnNode(ALOAD, ci));
            code.add(new MethodInsnNode(INVOKEVIRTUAL, CALLBACK_INFO, "isCancelled", "()Z"));
            code.add(new JumpInsnNode(IFEQ, proceed));
            code.add(new InsnNode(RETURN));
            code.add(proceed);
        }
        return code;
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String desc) {
        if (annotations == null) return null;
        return annotations.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) return annotation.values.get(i + 1);
        }
        return null;
    }

    /** Computes frames without loading classes: superclass chains are read from the class files. */
    private static final class Writer extends ClassWriter {
        private final ClassLoader loader;

        Writer(ClassLoader loader) {
            super(COMPUTE_FRAMES);
            this.loader = loader;
        }

        @Override
        protected String getCommonSuperClass(String type1, String type2) {
            List<String> supers1 = new ArrayList<>();
            for (String t = type1; t != null; t = superName(t)) supers1.add(t);
            for (String t = type2; t != null; t = superName(t)) {
                if (supers1.contains(t)) return t;
            }
            return "java/lang/Object";
        }

        private String superName(String type) {
            String file = type + ".class";
            try (InputStream in = loader != null ? loader.getResourceAsStream(file) : ClassLoader.getSystemResourceAsStream(file)) {
                if (in == null) throw new TypeNotPresentException(type, null);
                return new ClassReader(in).getSuperName();
            } catch (IOException e) {
                throw new TypeNotPresentException(type, e);
            }
        }
    }
}
