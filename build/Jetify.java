/*
 * Reads a support-to-AndroidX type table from the config entry of the zip named first, then
 * rewrites every .jar and .xml file under the second path in place. Jar files go through
 * rewriteJar, which copies each entry to a sibling temp file and passes each .class entry to
 * rewriteClass; that method changes only the constant pool's UTF-8 strings. XML text and those
 * strings both go through map, which finds runs of name characters and asks mapName for the
 * longest mapped prefix. TYPES is static and filled once by readMap, so it must be loaded before
 * any rewrite starts.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Rewrites an unpacked AAR in place from the support library to AndroidX, using the type map
 * ("map" / "types" of default.generated.config) inside jetifier-core.
 * Usage: java Jetify.java jetifier-core.jar aar-dir
 */
public class Jetify {
    /**
     * Lookups are made in slash form, so a key matches only if it is stored with '/' separators;
     * mapName turns a value into dot form when the name needs it.
     */
    static final Map<String, String> TYPES = new HashMap<>();

    public static void main(String[] args) throws IOException {
        readMap(Path.of(args[0]));
        List<Path> files;
        try (Stream<Path> s = Files.walk(Path.of(args[1]))) {
            // Only regular files are kept, and sorting gives a fixed processing order, so runs
            // over the same tree report the same way.
            files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        int classes = 0, xmls = 0;
        for (Path f : files) {
            String name = f.getFileName().toString();
            if (name.endsWith(".jar")) {
                classes += rewriteJar(f);
            } else if (name.endsWith(".xml")) {
                String text = Files.readString(f, StandardCharsets.UTF_8);
                String out = map(text);
                // A file is written and counted only when mapping changed its text, so untouched
                // XML keeps its exact bytes.
                if (!out.equals(text)) {
                    Files.writeString(f, out, StandardCharsets.UTF_8);
                    xmls++;
                }
            }
        }
        System.out.println("Jetify " + args[1] + ": " + classes + " classes, " + xmls + " xml files changed");
    }

    static void readMap(Path jar) throws IOException {
        String json;
        try (ZipFile z = new ZipFile(jar.toFile())) {
            json = new String(z.getInputStream(z.getEntry("default.generated.config")).readAllBytes(),
                    StandardCharsets.UTF_8);
        }
        // The table runs from the opening brace of "types" to the next '}', which holds only for a
        // flat object of string-to-string pairs.
        Matcher start = Pattern.compile("\"map\"\\s*:\\s*\\{\\s*\"types\"\\s*:\\s*\\{").matcher(json);
        if (!start.find()) {
            throw new IOException("no map.types in " + jar);
        }
        String table = json.substring(start.end(), json.indexOf('}', start.end()));
        // Each "key": "value" pair becomes one TYPES entry; if a key occurs twice, the later value
        // wins.
        Matcher m = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]+)\"").matcher(table);
        while (m.find()) {
            TYPES.put(m.group(1), m.group(2));
        }
    }

    /** Rewrites the jar if any class in it changes; returns the number of changed classes. */
    static int rewriteJar(Path jar) throws IOException {
        // The temp file sits beside the jar so that the final move stays in the same directory.
        Path tmp = jar.resolveSibling(jar.getFileName() + ".tmp");
        int changed = 0;
        try (ZipFile in = new ZipFile(jar.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            // Every entry is copied, not only classes, so the new jar keeps the full entry list in
            // the original order.
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                if (e.getName().endsWith(".class")) {
                    byte[] mapped = rewriteClass(data);
                    if (mapped != null) {
                        data = mapped;
                        changed++;
                    }
                }
                // A fresh entry carries only the name and time, because e's recorded sizes would
                // not match data whose UTF-8 strings changed length.
                ZipEntry n = new ZipEntry(e.getName());
                n.setTime(e.getTime());
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        // The move happens after the try block has closed both zips, so the temp file is complete;
        // with no changes it is deleted and the jar is left alone.
        if (changed > 0) {
            Files.move(tmp, jar, StandardCopyOption.REPLACE_EXISTING);
        } else {
            Files.delete(tmp);
        }
        return changed;
    }

    /** Maps the CONSTANT_Utf8 entries of the constant pool; returns null when nothing changed. */
    static byte[] rewriteClass(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buf);
        // Copies the magic number and then the minor and major version as two 4-byte ints.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The count is one more than the number of pool slots, which is why the loop starts at
        // index 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                // Tag 1 is CONSTANT_Utf8, a 2-byte length plus modified UTF-8, the same format
                // readUTF and writeUTF use, so a mapped string can change length without breaking
                // the structure.
                case 1 -> {
                    String s = in.readUTF();
                    String m = map(s);
                    changed |= !m.equals(s);
                    out.writeUTF(m);
                    continue;
                }
                // These fixed sizes follow the JVM constant-pool layout: 2 bytes for class,
                // string, method type, module and package; 3 for method handle; 4 for the int,
                // float, member-ref, name-and-type and dynamic kinds.
                case 7, 8, 16, 19, 20 -> size = 2;
                case 15 -> size = 3;
                case 3, 4, 9, 10, 11, 12, 17, 18 -> size = 4;
                // Long and double constants take two pool slots, so i is advanced an extra time.
                case 5, 6 -> {
                    size = 8;
                    i++;
                }
                default -> throw new IOException("bad constant pool tag " + tag);
            }
            out.write(in.readNBytes(size));
        }
        // Returns before reading the rest of the file; the caller then keeps the original bytes.
        if (!changed) {
            return null;
        }
        // Everything after the pool refers to it by index, and the entry count is unchanged, so
        // the remaining bytes stay valid when copied as they are.
        out.write(in.readAllBytes());
        return buf.toByteArray();
    }

    /**
     * '$' counts as an identifier part, so a run spans a whole qualified or binary name such as
     * a/b/C$D, while ';', '(' and '<' end it.
     */
    static boolean nameChar(char c) {
        return Character.isJavaIdentifierPart(c) || c == '/' || c == '.';
    }

    /** Replaces support type names (slash or dot form, also inside descriptors) by their AndroidX names. */
    static String map(String s) {
        // A string with no "android" in it cannot hold a support type name, so it is returned as
        // is.
        if (!s.contains("android")) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            if (!nameChar(s.charAt(i))) {
                sb.append(s.charAt(i++));
                continue;
            }
            int end = i;
            while (end < s.length() && nameChar(s.charAt(end))) {
                end++;
            }
            // in a descriptor run such as "ILandroid/support/v4/app/Fragment" the name starts after [BCDFIJSZ]*L
            int p = i;
            // For "(ILandroid/x/Y;)V", '(' is copied, the run is "ILandroid/x/Y", p skips 'I', and
            // the text after 'L' is looked up.
            while (p < end && "BCDFIJSZ".indexOf(s.charAt(p)) >= 0) {
                p++;
            }
            String to = p < end && s.charAt(p) == 'L' ? mapName(s.substring(p + 1, end)) : null;
            if (to != null) {
                // Keeps the primitive letters and the 'L' unchanged and appends the mapped class
                // name.
                sb.append(s, i, p + 1).append(to);
            } else {
                // Falls back to the whole run, which covers plain dotted or slashed names in XML
                // and string constants, and runs whose 'L' did not lead to a mapped name.
                to = mapName(s.substring(i, end));
                sb.append(to != null ? to : s.substring(i, end));
            }
            i = end;
        }
        return sb.toString();
    }

    /** The name with its longest mapped type prefix replaced (in the name's own form), or null. */
    static String mapName(String name) {
        // Tries cut points from the full length downward, only where the next character is '/',
        // '.' or '$'; for "android/support/v4/app/Fragment$SavedState", if the full name has no
        // entry, the cut before '$' looks up the outer class.
        for (int b = name.length(); b > 0; b--) {
            if (b < name.length() && "/.$".indexOf(name.charAt(b)) < 0) {
                continue;
            }
            String to = TYPES.get(name.substring(0, b).replace('.', '/'));
            if (to != null) {
                // If the matched prefix contains a dot, the slash-form value is turned to dots;
                // the unmatched suffix, such as "$SavedState", is appended unchanged.
                return (name.lastIndexOf('.', b - 1) >= 0 ? to.replace('/', '.') : to) + name.substring(b);
            }
        }
        return null;
    }
}
