/*
 * Builds a subclass of a target class that carries one or more mixins' members, then instantiates
 * it. create asks apply for the class. apply reads each mixin's bytecode with ASM and copies its
 * non-shadow fields and methods. It keeps each mixin constructor's code after the super call and
 * generates bodies for interface mixins' accessors and invokers. It then writes one constructor
 * per non-private target constructor, which calls super and runs the kept code. The finished class
 * is defined in a fresh child loader and cached by target and mixin list.
 */
package com.gallalin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * The stand-in game applies no mixins, so a test that needs a mixin's `this` to be its target gets
 * a subclass of the target holding the mixin's own members, as Mixin would merge them: its fields
 * and their initialisers, its methods, its interfaces, and accessor and invoker bodies. Shadowed
 * members resolve to the target's own through inheritance.
 */
public final class Mixed {
    private static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;";
    private static final String ACCESSOR = "Lorg/spongepowered/asm/mixin/gen/Accessor;";
    private static final String INVOKER = "Lorg/spongepowered/asm/mixin/gen/Invoker;";
    /**
     * Built classes keyed by the target's name followed by the mixin list's toString, such as
     * "a.Target[class a.Mixin]"; the same mixins in another order make a new class.
     */
    private static final Map<String, Class<?>> made = new HashMap<>();
    /**
     * Numbers each new class, giving Target$Mixed1, Target$Mixed2 and so on; it only changes under
     * apply's lock.
     */
    private static int count;

    /** A new instance of the target with the mixins applied, made with the target constructor that takes these arguments. */
    public static <T> T create(Class<T> target, List<Class<?>> mixins, Object... args) {
        try {
            Class<?> applied = apply(target, mixins);
            // The built class declares only the generated constructors, one per non-private target
            // constructor with the target's descriptor, so these are the candidates.
            for (Constructor<?> constructor : applied.getDeclaredConstructors()) {
                if (constructor.getParameterCount() != args.length) continue;
                constructor.setAccessible(true);
                try {
                    // newInstance rejects arguments that fit no parameter type with
                    // IllegalArgumentException, caught below to try the next candidate; an
                    // exception from the constructor itself arrives as InvocationTargetException
                    // and ends as IllegalStateException.
                    return target.cast(constructor.newInstance(args));
                } catch (IllegalArgumentException wrongTypes) {
                    // another constructor of the same length
                }
            }
            // The catch below wraps only reflective and I/O failures, so this exception reaches
            // the caller as it is.
            throw new IllegalArgumentException("no constructor of " + target + " takes " + args.length + " arguments");
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Class<?> apply(Class<?> target, List<Class<?>> mixins) throws IOException {
        String key = target.getName() + mixins;
        if (made.containsKey(key)) return made.get(key);

        String targetName = Type.getInternalName(target);
        ClassNode out = new ClassNode();
        // The class file is written for Java 21, so the running JVM must accept that version.
        out.version = Opcodes.V21;
        out.access = Opcodes.ACC_PUBLIC | Opcodes.ACC_SUPER;
        out.name = targetName + "$Mixed" + (++count);
        // Subclassing lets skipped @Shadow members and calls on the remapped owner reach the
        // target's own through normal field and method lookup; the target therefore cannot be
        // final.
        out.superName = targetName;
        List<InsnList> initialisers = new ArrayList<>();

        for (Class<?> mixin : mixins) {
            // A class mixin comes back with its own name replaced by the built class's, so its
            // references to itself point at the built class.
            ClassNode node = read(mixin, out.name);
            out.interfaces.addAll(node.interfaces);
            // An interface mixin is implemented rather than merged: only its @Accessor and
            // @Invoker methods get bodies here.
            if ((node.access & Opcodes.ACC_INTERFACE) != 0) {
                out.interfaces.add(node.name);
                for (MethodNode method : node.methods) {
                    if (has(method.visibleAnnotations, ACCESSOR)) out.methods.add(accessor(method, targetName));
                    if (has(method.visibleAnnotations, INVOKER)) out.methods.add(invoker(method, targetName));
                }
                continue;
            }
            for (FieldNode field : node.fields) {
                // Shadow fields are left out, so references to them resolve to the target's field
                // of that name by inheritance.
                if (!has(field.visibleAnnotations, SHADOW)) out.fields.add(field);
            }
            for (MethodNode method : node.methods) {
                if (has(method.visibleAnnotations, SHADOW)) continue;
                if (method.name.equals("<init>")) {
                    // Mixin constructors are not copied; their code after super() runs in every
                    // generated constructor instead.
                    initialisers.add(afterSuperCall(method));
                    continue;
                }
                // Every other method, static methods and injection handlers included, is copied
                // unchanged; tests reach handlers by reflection.
                out.methods.add(method);
            }
        }

        for (Constructor<?> constructor : target.getDeclaredConstructors()) {
            // A subclass constructor cannot call a private one, so none is generated for it.
            if (java.lang.reflect.Modifier.isPrivate(constructor.getModifiers())) continue;
            String descriptor = Type.getConstructorDescriptor(constructor);
            MethodNode init = new MethodNode(Opcodes.ACC_PUBLIC, "<init>", descriptor, null, null);
            init.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
            // Slot 0 holds this and each argument takes the next slots, two for long and double:
            // for (JI)V the long loads from slot 1 and the int from slot 3.
            int slot = 1;
            for (Type argument : Type.getArgumentTypes(descriptor)) {
                init.instructions.add(new VarInsnNode(argument.getOpcode(Opcodes.ILOAD), slot));
                slot += argument.getSize();
            }
            init.instructions.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, targetName, "<init>", descriptor, false));
            for (InsnList initialiser : initialisers) {
                // Each constructor gets its own copy, as an ASM instruction node can belong to
                // only one list.
                init.instructions.add(copy(initialiser));
            }
            init.instructions.add(new InsnNode(Opcodes.RETURN));
            out.methods.add(init);
        }

        // COMPUTE_FRAMES rebuilds the stack map frames, which is why copy drops the old ones; to
        // merge types it loads classes through getClassLoader, overridden to use the loader Mixed
        // came from.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS) {
            @Override
            protected ClassLoader getClassLoader() {
                return Mixed.class.getClassLoader();
            }
        };
        out.accept(writer);
        byte[] bytes = writer.toByteArray();
        // defineClass is protected, so an anonymous loader subclass exposes it; as a child of
        // Mixed's loader it resolves the target and the referenced types through its parent, and
        // the null name is taken from the bytes.
        Class<?> applied = new ClassLoader(Mixed.class.getClassLoader()) {
            Class<?> define() {
                return defineClass(null, bytes, 0, bytes.length);
            }
        }.define();
        made.put(key, applied);
        return applied;
    }

    /** The mixin's class, with every reference to the mixin turned into one to the new class. */
    private static ClassNode read(Class<?> mixin, String newName) throws IOException {
        try (InputStream in = mixin.getClassLoader().getResourceAsStream(Type.getInternalName(mixin) + ".class")) {
            ClassNode node = new ClassNode();
            ClassReader reader = new ClassReader(in);
            // An interface keeps its own name, since the built class implements it under that
            // name.
            if (mixin.isInterface()) {
                reader.accept(node, 0);
            } else {
                reader.accept(new ClassRemapper(node, new SimpleRemapper(Type.getInternalName(mixin), newName)), 0);
            }
            return node;
        }
    }

    /** A constructor's code after its super() call, without its return: the field initialisers. */
    private static InsnList afterSuperCall(MethodNode init) {
        InsnList rest = new InsnList();
        boolean afterSuper = false;
        for (AbstractInsnNode insn : init.instructions.toArray()) {
            // afterSuper is checked first, so later constructor calls in the kept code, such as
            // new ArrayList<>(), are copied rather than taken for the super call; every RETURN is
            // dropped because the generated constructor ends with its own.
            if (afterSuper && insn.getOpcode() != Opcodes.RETURN) {
                rest.add(insn);
            } else if (insn instanceof MethodInsnNode call && call.getOpcode() == Opcodes.INVOKESPECIAL && call.name.equals("<init>")) {
                afterSuper = true;
            }
        }
        return rest;
    }

    /** A copy with its own labels; frames and line numbers are left out. */
    private static InsnList copy(InsnList list) {
        // Every label gets a fresh twin before copying, so each jump in the copy, forward or
        // backward, lands on the copy's labels.
        Map<LabelNode, LabelNode> labels = new HashMap<>();
        for (AbstractInsnNode insn : list.toArray()) {
            if (insn instanceof LabelNode label) labels.put(label, new LabelNode());
        }
        InsnList copy = new InsnList();
        for (AbstractInsnNode insn : list.toArray()) {
            if (insn instanceof FrameNode || insn instanceof LineNumberNode) continue;
            copy.add(insn.clone(labels));
        }
        return copy;
    }

    private static MethodNode accessor(MethodNode method, String targetName) {
        MethodNode body = new MethodNode(Opcodes.ACC_PUBLIC, method.name, method.desc, null, null);
        // The field name is the annotation's first value, so the accessor must name its field, as
        // in @Accessor("count").
        String field = (String) value(method.visibleAnnotations, ACCESSOR);
        Type returns = Type.getReturnType(method.desc);
        body.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        body.instructions.add(new FieldInsnNode(Opcodes.GETFIELD, targetName, field, returns.getDescriptor()));
        body.instructions.add(new InsnNode(returns.getOpcode(Opcodes.IRETURN)));
        return body;
    }

    private static MethodNode invoker(MethodNode method, String targetName) {
        MethodNode body = new MethodNode(Opcodes.ACC_PUBLIC, method.name, method.desc, null, null);
        String name = (String) value(method.visibleAnnotations, INVOKER);
        body.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        int slot = 1;
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            body.instructions.add(new VarInsnNode(argument.getOpcode(Opcodes.ILOAD), slot));
            slot += argument.getSize();
        }
        // The call uses the target's descriptor, so it links to the target method even when the
        // invoker declares a different signature.
        body.instructions.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, targetName, name, targetDescriptor(method, targetName, name), false));
        // A void invoker gets RETURN, as the void type maps IRETURN to RETURN.
        body.instructions.add(new InsnNode(Type.getReturnType(method.desc).getOpcode(Opcodes.IRETURN)));
        return body;
    }

    /** The target method's own descriptor: an invoker may declare narrower generic bounds. */
    private static String targetDescriptor(MethodNode method, String targetName, String name) {
        try {
            // Loads the target without running its static initialiser and searches it and then
            // each superclass; the first method matching the invoker's name and parameter count is
            // used.
            Class<?> target = Class.forName(targetName.replace('/', '.'), false, Mixed.class.getClassLoader());
            for (Class<?> c = target; c != null; c = c.getSuperclass()) {
                for (var candidate : c.getDeclaredMethods()) {
                    if (candidate.getName().equals(name) && candidate.getParameterCount() == Type.getArgumentTypes(method.desc).length) {
                        return Type.getMethodDescriptor(candidate);
                    }
                }
            }
        } catch (ClassNotFoundException ignored) {
        }
        return method.desc;
    }

    private static boolean has(List<AnnotationNode> annotations, String descriptor) {
        return annotations != null && annotations.stream().anyMatch(a -> a.desc.equals(descriptor));
    }

    private static Object value(List<AnnotationNode> annotations, String descriptor) {
        for (AnnotationNode annotation : annotations) {
            // ASM stores annotation values as alternating names and values, so index 1 is the
            // first attribute's value; callers pass only lists that has() found to hold the
            // annotation.
            if (annotation.desc.equals(descriptor)) return annotation.values.get(1);
        }
        return null;
    }
}
