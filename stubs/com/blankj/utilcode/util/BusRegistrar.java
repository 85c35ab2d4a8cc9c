// Stand-in for the registration that utilcode's bus Gradle plugin injects into BusUtils at build time
// (the plugin isn't part of this build): at app start, reads the app's class files, finds the methods
// annotated @BusUtils.Bus (class retention, so read from the class files, not by reflection) and
// registers each with BusUtils, as the plugin's generated calls do.
package com.blankj.utilcode.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class BusRegistrar {

    private static final String BUS = "Lcom/blankj/utilcode/util/BusUtils$Bus;";

    /** BusUtils is one per process: register once. */
    private static boolean sRegistered;

    private BusRegistrar() {
    }

    /** Registers the @Bus methods of the classes in the app's package, found beside the application class. */
    public static synchronized void registerApp(Context application) {
        if (sRegistered) {
            return;
        }
        sRegistered = true;
        // the directory of class files that holds the application class
        String classPath = application.getClass().getName().replace('.', '/') + ".class";
        String path = application.getClass().getResource("/" + classPath).getPath();
        File root = new File(path.substring(0, path.length() - classPath.length()));
        List<byte[]> classFiles = new ArrayList<>();
        try {
            collect(new File(root, application.getPackageName().replace('.', '/')), classFiles);
            for (byte[] classFile : classFiles) {
                if (new String(classFile, StandardCharsets.ISO_8859_1).contains(BUS)) {
                    registerClass(classFile);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("can't read the app's classes", e);
        }
    }

    private static void collect(File dir, List<byte[]> files) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (child.getName().endsWith(".class")) {
                files.add(Files.readAllBytes(child.toPath()));
            }
        }
    }

    /** Reads one class file: the constant pool, then each method's RuntimeInvisibleAnnotations. */
    private static void registerClass(byte[] classFile) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFile));
        in.skipBytes(8); // magic, minor, major
        int count = in.readUnsignedShort();
        Object[] pool = new Object[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: // Utf8
                    pool[i] = in.readUTF();
                    break;
                case 3: // Integer
                    pool[i] = in.readInt();
                    break;
                case 4: // Float
                case 9: // Fieldref
                case 10: // Methodref
                case 11: // InterfaceMethodref
                case 12: // NameAndType
                case 17: // Dynamic
                case 18: // InvokeDynamic
                    in.skipBytes(4);
                    break;
                case 5: // Long
                case 6: // Double
                    in.skipBytes(8);
                    i++;
                    break;
                case 7: // Class: the name's index
                case 8: // String
                case 16: // MethodType
                case 19: // Module
                case 20: // Package
                    pool[i] = in.readUnsignedShort();
                    break;
                case 15: // MethodHandle
                    in.skipBytes(3);
                    break;
                default:
                    throw new IOException("constant pool tag " + tag);
            }
        }
        in.skipBytes(2); // access flags
        String className = ((String) pool[(Integer) pool[in.readUnsignedShort()]]).replace('/', '.');
        in.skipBytes(2); // super class
        in.skipBytes(2 * in.readUnsignedShort()); // interfaces
        int fields = in.readUnsignedShort();
        for (int i = 0; i < fields; i++) {
            in.skipBytes(6);
            skipAttributes(in);
        }
        int methods = in.readUnsignedShort();
        for (int i = 0; i < methods; i++) {
            in.skipBytes(2);
            String funName = (String) pool[in.readUnsignedShort()];
            String descriptor = (String) pool[in.readUnsignedShort()];
            int attributes = in.readUnsignedShort();
            for (int j = 0; j < attributes; j++) {
                String name = (String) pool[in.readUnsignedShort()];
                int length = in.readInt();
                if (!"RuntimeInvisibleAnnotations".equals(name)) {
                    in.skipBytes(length);
                    continue;
                }
                int annotations = in.readUnsignedShort();
                for (int k = 0; k < annotations; k++) {
                    String type = (String) pool[in.readUnsignedShort()];
                    String tag = null;
                    boolean sticky = false;
                    String threadMode = "POSTING";
                    int priority = 0;
                    int pairs = in.readUnsignedShort();
                    for (int p = 0; p < pairs; p++) {
                        String element = (String) pool[in.readUnsignedShort()];
                        Object value = readValue(in, pool);
                        if ("tag".equals(element)) {
                            tag = (String) value;
                        } else if ("sticky".equals(element)) {
                            sticky = (Integer) value != 0;
                        } else if ("threadMode".equals(element)) {
                            threadMode = (String) value;
                        } else if ("priority".equals(element)) {
                            priority = (Integer) value;
                        }
                    }
                    if (BUS.equals(type)) {
                        BusUtils.registerBus4Test(tag, className, funName, paramType(descriptor), "",
                                sticky, threadMode, priority);
                    }
                }
            }
        }
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int attributes = in.readUnsignedShort();
        for (int i = 0; i < attributes; i++) {
            in.skipBytes(2);
            in.skipBytes(in.readInt());
        }
    }

    /** An element value: constants as stored, an enum as its constant's name; nested values are skipped. */
    private static Object readValue(DataInputStream in, Object[] pool) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 'e':
                in.skipBytes(2);
                return pool[in.readUnsignedShort()];
            case '@':
                in.skipBytes(2);
                int pairs = in.readUnsignedShort();
                for (int i = 0; i < pairs; i++) {
                    in.skipBytes(2);
                    readValue(in, pool);
                }
                return null;
            case '[':
                int values = in.readUnsignedShort();
                for (int i = 0; i < values; i++) {
                    readValue(in, pool);
                }
                return null;
            default: // constants and 'c' (class)
                return pool[in.readUnsignedShort()];
        }
    }

    /** The one parameter's type as BusUtils loads it ("" without one, primitive names, class names). */
    private static String paramType(String descriptor) {
        String param = descriptor.substring(1, descriptor.indexOf(')'));
        switch (param) {
            case "":
                return "";
            case "Z":
                return "boolean";
            case "I":
                return "int";
            case "J":
                return "long";
            case "S":
                return "short";
            case "B":
                return "byte";
            case "D":
                return "double";
            case "F":
                return "float";
            case "C":
                return "char";
            default:
                return param.startsWith("L")
                        ? param.substring(1, param.length() - 1).replace('/', '.')
                        : param.replace('/', '.');
        }
    }
}
