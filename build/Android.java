import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * The Android steps of the Maven build (run by antrun at generate-sources as `java build/Android.java <basedir> <excluded>`):
 * unpacks the AARs that dependency:copy-dependencies put in target/aars and target/aars-test (their jars go to the class
 * folders), rewrites the library resources that Debian's aapt 1 can't read against the API 29 framework, runs aapt over
 * src/main/res and the libraries' res, compiles an R class for each library package with the merged ids, writes
 * Robolectric's test_config.properties and copies src/main/java, less the files left out of the build, to the source root
 * that the compilers read.
 */
public class Android {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String ANY_FORMAT = "reference|string|integer|float|boolean|color|dimension|fraction";
    static Path base, target;
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<String> excluded = args.length > 1 ? Arrays.asList(args[1].trim().split("[\\s,]+")) : List.of();
        for (String dir : List.of("aar", "aar-test", "generated-sources/r", "generated-sources/app")) delete(target.resolve(dir));
        List<Path> aars = unpack(target.resolve("aars"), target.resolve("aar"), target.resolve("classes"));
        unpack(target.resolve("aars-test"), target.resolve("aar-test"), target.resolve("test-classes"));
        readFrameworkAttrs();
        for (Path aar : aars) if (Files.isDirectory(aar.resolve("res"))) fixRes(aar.resolve("res"));
        String manifest = Files.readString(base.resolve("src/main/AndroidManifest.xml")).replace("${applicationId}", "com.evtavan");
        Files.writeString(target.resolve("AndroidManifest.xml"), manifest);
        aapt(aars);
        libraryRClasses(aars);
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + target.resolve("AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n" + "android_custom_package=com.evtavan\n");
        copySources(base.resolve("src/main/java"), target.resolve("generated-sources/app"), excluded);
    }

    static void delete(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static List<Path> unpack(Path from, Path to, Path classes) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(from)) return out;
        List<Path> files;
        try (Stream<Path> s = Files.list(from)) { files = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : files) {
            Path dir = to.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    if (e.isDirectory()) continue;
                    Path f = dir.resolve(e.getName()).normalize();
                    Files.createDirectories(f.getParent());
                    Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
                    if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar")) extractJar(f, classes);
                }
            }
            out.add(dir);
        }
        return out;
    }

    static void extractJar(Path jar, Path classes) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")
                        || n.endsWith("module-info.class")) continue;
                Path f = classes.resolve(n).normalize();
                Files.createDirectories(f.getParent());
                Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void readFrameworkAttrs() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+)").matcher(new String(p.getInputStream().readAllBytes()));
        while (m.find()) frameworkAttrs.add(m.group(1));
        p.waitFor();
    }

    /** Rewrites a library's res folder into what aapt 1 accepts against the API 29 framework. */
    static void fixRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.sorted().collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        for (Path dir : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(dir.getFileName().toString());
            if (v.find() && Integer.parseInt(v.group(1)) > 29) { delete(dir); continue; }
            if (!dir.getFileName().toString().startsWith("values")) continue;
            for (Path f : xmlFiles(dir)) {
                Matcher m = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>").matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path dir : dirs) {
            if (!Files.exists(dir)) continue;
            boolean values = dir.getFileName().toString().startsWith("values");
            for (Path f : xmlFiles(dir)) {
                String s = Files.readString(f), t = s;
                for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
                if (values) t = fixValues(t);
                else t = fixXml(t, dir.getFileName().toString().startsWith("layout"));
                if (!t.equals(s)) Files.writeString(f, t);
            }
        }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) { return s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    static String fixValues(String t) {
        t = t.replaceAll("<macro name=\"\\w+\">[^<]*</macro>", "");
        t = t.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        t = t.replaceAll("<id name=\"(\\w+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        t = t.replaceAll("<dimen name=\"(\\w+)\">([-\\d.]+%p?)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        StringBuffer sb = new StringBuffer();
        Matcher m = Pattern.compile("<attr ([^>]*?)name=\"android:(\\w+)\"([^>]*?)/>").matcher(t);
        while (m.find()) {
            String rep = frameworkAttrs.contains(m.group(2))
                    ? "<attr name=\"android:" + m.group(2) + "\"/>"
                    : "<attr name=\"android_" + m.group(2) + "\" format=\"" + ANY_FORMAT + "\"/>";
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        t = sb.toString();
        sb = new StringBuffer();
        m = Pattern.compile("<item name=\"android:(\\w+)\"(?:\\s*/>|[^>]*>[^<]*</item>)").matcher(t);
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    static String fixXml(String t, boolean layout) {
        if (layout) t = t.replace("\"@id/", "\"@+id/");
        if (t.contains("android:lStar=")) {
            t = t.replace("android:lStar=", "app:lStar=");
            if (!t.contains("xmlns:app=")) t = t.replaceFirst("xmlns:android=", "xmlns:app=\"http://schemas.android.com/apk/res-auto\" xmlns:android=");
        }
        StringBuffer sb = new StringBuffer();
        Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(t);
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    static void aapt(List<Path> aars) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", target.resolve("AndroidManifest.xml").toString(), "-I", FRAMEWORK, "-S", base.resolve("src/main/res").toString()));
        for (Path aar : aars) if (Files.isDirectory(aar.resolve("res"))) { cmd.add("-S"); cmd.add(aar.resolve("res").toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        cmd.addAll(List.of("--output-text-symbols", target.toString(), "-J", r.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /** One R class per library package: the symbols of that library's R.txt with the merged ids of target/R.txt. */
    static void libraryRClasses(List<Path> aars) throws Exception {
        Map<String, String> merged = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            merged.put(p[1] + " " + p[2], p[3]);
        }
        Map<String, TreeSet<String>> packages = new TreeMap<>();
        for (Path aar : aars) {
            Path rtxt = aar.resolve("R.txt"), manifest = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !Files.exists(manifest)) continue;
            Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(manifest));
            if (!m.find() || m.group(1).equals("com.evtavan")) continue;
            TreeSet<String> symbols = packages.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length == 4) symbols.add(p[0] + " " + p[1] + " " + p[2]);
            }
        }
        Path src = target.resolve("generated-sources/r-lib");
        delete(src);
        List<File> files = new ArrayList<>();
        int missing = 0;
        for (Map.Entry<String, TreeSet<String>> e : packages.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String sym : e.getValue()) {
                String[] p = sym.split(" ");
                String value = merged.get(p[1] + " " + p[2]);
                if (value == null) {
                    missing++;
                    value = p[0].equals("int[]") ? "{ }" : "0";
                }
                types.computeIfAbsent(p[1], k -> new StringBuilder()).append("    public static final ").append(p[0]).append(' ')
                        .append(p[2]).append(" = ").append(p[0].equals("int[]") ? "new int[] " : "").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                java.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            Path f = src.resolve(e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, java.append("}\n"));
            files.add(f.toFile());
        }
        if (missing > 0) System.out.println("R classes: " + missing + " library symbols absent from the merged resources (set to 0)");
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, null)) {
            boolean ok = javac.getTask(null, fm, null, List.of("-d", target.resolve("classes").toString(), "-nowarn", "--release", "17"),
                    null, fm.getJavaFileObjectsFromFiles(files)).call();
            if (!ok) throw new IllegalStateException("library R classes failed to compile");
        }
    }

    static void copySources(Path from, Path to, List<String> excluded) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = from.relativize(f).toString();
                if (excluded.stream().anyMatch(x -> !x.isEmpty() && (rel.equals(x) || rel.startsWith(x.endsWith("/") ? x : x + "/")))) continue;
                Path g = to.resolve(rel);
                Files.createDirectories(g.getParent());
                Files.copy(f, g);
            }
        }
    }
}
