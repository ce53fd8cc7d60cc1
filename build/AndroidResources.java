// Build step that Maven runs in generate-sources (see pom.xml): puts the AARs' classes on the class
// path, runs Debian's aapt v1 over the app's and the AARs' resources (R and target/resources.ap_),
// writes a small R for each AAR package from its R.txt with the app's final ids, and writes the
// test_config.properties that Robolectric reads. Usage: java AndroidResources.java BASEDIR FRAMEWORK_RES
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AndroidResources {

    /**
     * AARs declaring this package get no extra R, since aapt already writes the app's R under it.
     * The value is also written as android_custom_package.
     */
    static final String APP_PACKAGE = "reader.qldjiht.one";

    public static void main(String[] args) throws Exception {
        // args[0] is the project base and args[1] the framework resource package given to aapt as
        // -I. The base is made absolute, so the paths sent to aapt and to the config don't depend
        // on the working directory.
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        Map<String, Set<String>> libSymbols = new TreeMap<>();
        resDirs.add(base.resolve("src/main/res"));
        assetDirs.add(base.resolve("src/main/assets"));

        // Only compile-scope AARs supply resources, assets and R symbols. Test and runtime AARs
        // are just unpacked, so their classes land in test-classes.
        for (String scope : new String[]{"compile", "test", "runtime"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) {
                continue;
            }
            Path classes = target.resolve(scope.equals("compile") ? "classes" : "test-classes");
            for (Path aar : list(dir)) {
                // For example, lib-1.2.aar unpacks into target/aar/lib-1.2.
                Path out = target.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
                // An existing folder counts as already unpacked, so jar extraction and
                // fixResources are skipped for it. Deleting target/aar makes them run again.
                if (!Files.isDirectory(out)) {
                    unzip(Files.newInputStream(aar), out, false);
                    for (Path jar : jars(out)) {
                        unzip(Files.newInputStream(jar), classes, true);
                    }
                    fixResources(out.resolve("res"));
                }
                if (!scope.equals("compile")) {
                    continue;
                }
                if (Files.isDirectory(out.resolve("res"))) {
                    resDirs.add(out.resolve("res"));
                }
                if (Files.isDirectory(out.resolve("assets"))) {
                    assetDirs.add(out.resolve("assets"));
                }
                Path rTxt = out.resolve("R.txt");
                if (Files.exists(rTxt)) {
                    String manifest = Files.readString(out.resolve("AndroidManifest.xml"));
                    // The manifest must declare package="...". group(1) is read without checking
                    // find, so a missing attribute throws IllegalStateException.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    m.find();
                    if (!m.group(1).equals(APP_PACKAGE)) {
                        // A LinkedHashSet drops identical lines when several AARs share one
                        // package. The TreeMap writes the R files in package-name order.
                        libSymbols.computeIfAbsent(m.group(1), k -> new LinkedHashSet<>()).addAll(Files.readAllLines(rTxt));
                    }
                }
            }
        }

        // Robolectric reads one folder of merged assets.
        Path assets = target.resolve("merged-assets");
        // App assets are copied first, then AAR assets in scope and file order. A later folder's
        // file overwrites an earlier one at the same relative path. Files left by earlier runs
        // stay.
        for (Path dir : assetDirs) {
            if (!Files.isDirectory(dir)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path to = assets.resolve(dir.relativize(file).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // The folder is created even when no assets were found, because aapt's -A and the test
        // config both point here.
        Files.createDirectories(assets);

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -f overwrites earlier output, and -m places R in package folders under gen.
        // --auto-add-overlay accepts resources found only in later -S folders.
        // --output-text-symbols writes the app's R.txt into target, where it is read back below.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[1], "-A", assets.toString(), "-J", gen.toString(),
                "--output-text-symbols", target.toString(), "-F", target.resolve("resources.ap_").toString()));
        for (Path res : resDirs) {
            aapt.add("-S");
            aapt.add(res.toString());
        }
        // inheritIO sends aapt's messages to the build log. Any nonzero exit stops the build
        // before R.txt is read.
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        Map<String, String> appSymbols = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // The limit of 4 keeps array values whole: "int[] styleable Foo { 0x7f010000,
            // 0x7f010001 }" maps "styleable Foo" to "{ 0x7f010000, 0x7f010001 }".
            String[] parts = line.split(" ", 4);
            appSymbols.put(parts[1] + " " + parts[2], parts[3]);
        }
        for (Map.Entry<String, Set<String>> lib : libSymbols.entrySet()) {
            writeR(gen, lib.getKey(), lib.getValue(), appSymbols);
        }

        // Robolectric looks for this file on the test class path under com/android/tools.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static List<Path> list(Path dir) throws IOException {
        try (Stream<Path> files = Files.list(dir)) {
            // Sorting fixes the order of the -S folders, asset overwrites and class overwrites
            // from one run to the next.
            return files.sorted().collect(Collectors.toList());
        }
    }

    static List<Path> jars(Path aar) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) {
            jars.add(aar.resolve("classes.jar"));
        }
        if (Files.isDirectory(aar.resolve("libs"))) {
            for (Path jar : list(aar.resolve("libs"))) {
                if (jar.toString().endsWith(".jar")) {
                    jars.add(jar);
                }
            }
        }
        return jars;
    }

    static void unzip(InputStream in, Path out, boolean classesOnly) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                // Directory entries are skipped because parents are created per file. With
                // classesOnly, META-INF content and module-info.class stay out of the class folder
                // that many jars are merged into.
                if (entry.isDirectory() || (classesOnly && (name.startsWith("META-INF/") || name.endsWith("module-info.class")))) {
                    continue;
                }
                Path to = out.resolve(name);
                Files.createDirectories(to.getParent());
                Files.copy(zip, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Rewrites the three constructs that aapt v1 rejects in these AARs.
     */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) {
            return;
        }
        try (Stream<Path> files = Files.walk(res)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                // The parent folder picks the rewrite, so values-v21 counts as values and
                // layout-land as layout.
                String folder = file.getParent().getFileName().toString();
                String text = Files.readString(file);
                String fixed = text;
                if (folder.startsWith("values")) {
                    // <id name="x"/> becomes <item type="id" name="x"/>. <attr
                    // name="android:textSize" format="dimension"/> loses its format in either
                    // attribute order. Attrs outside the android: namespace keep theirs.
                    fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                } else if (folder.startsWith("layout")) {
                    // "@id/x" becomes "@+id/x", so the id is declared where it is used.
                    fixed = fixed.replace("\"@id/", "\"@+id/");
                }
                if (!fixed.equals(text)) {
                    Files.writeString(file, fixed);
                }
            }
        }
    }

    /**
     * Lines with fewer than four parts are skipped, and repeats keep their first declaration. A
     * symbol the app lacks becomes 0 or { }, so the R still compiles. For example, "int string
     * title 0x7f0b0002" in the library gives R.string.title the app's id for "string title".
     */
    static void writeR(Path gen, String pkg, Set<String> lines, Map<String, String> appSymbols) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        Set<String> seen = new LinkedHashSet<>();
        for (String line : lines) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 4 || !seen.add(parts[1] + " " + parts[2])) {
                continue;
            }
            boolean array = parts[0].equals("int[]");
            String value = appSymbols.getOrDefault(parts[1] + " " + parts[2], array ? "{ }" : "0");
            types.computeIfAbsent(parts[1], k -> new StringBuilder())
                    .append("    public static final ").append(parts[0]).append(' ').append(parts[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> type : types.entrySet()) {
            java.append("  public static final class ").append(type.getKey()).append(" {\n")
                    .append(type.getValue()).append("  }\n");
        }
        java.append("}\n");
        // Written under the same root as aapt's R, so package a.b goes to gen/a/b/R.java.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.write(file, java.toString().getBytes(StandardCharsets.UTF_8));
    }
}
