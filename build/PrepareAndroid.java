// Build step (run by exec-maven-plugin in generate-sources): puts the classes of each AAR onto the class path
// (target/classes, or target/test-classes for test AARs), merges assets, runs Debian's aapt to make R and the
// resource package, and writes Robolectric's test_config.properties.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Unpacks Android library archives into the compile and test class paths, merges assets, packages
 * resources with aapt and writes the test resource config. Run it with the project root, and
 * optionally the output directory.
 */
public class PrepareAndroid {
    /**
     * The absolute project root from the first argument, and the output directory from the second
     * argument or base/target when there is none.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = args.length > 1 ? Paths.get(args[1]).toAbsolutePath() : base.resolve("target");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path exploded = target.resolve("aar-exploded"), assets = target.resolve("merged-assets");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        Files.createDirectories(assets);
        // The project's own assets are copied first. Every later copy uses REPLACE_EXISTING, so
        // AAR assets and then JAR assets with the same relative path overwrite them.
        if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), assets);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // list sorts the paths, so AARs are handled in file-name order. When two archives hold the
        // same class entry, the later name wins.
        for (Path aar : list(target.resolve("aar-files"), ".aar")) {
            Path dir = exploded.resolve(aar.getFileName().toString());
            unzip(aar, dir);
            addJars(dir, classes);
            String name = aar.getFileName().toString();
            Path res = dir.resolve("res");
            // A res folder is passed to aapt only if the file name does not start with "androidx."
            // and the folder has at least one entry. The empty suffix matches every entry.
            if (!name.startsWith("androidx.") && Files.isDirectory(res) && list(res, "").size() > 0) resDirs.add(res.toString());
            Path rtxt = dir.resolve("R.txt");
            // Only AARs with a non-empty R.txt add their manifest package. The TreeSet drops
            // duplicates and sorts the names, so the --extra-packages value is stable between
            // builds.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
            if (Files.isDirectory(dir.resolve("assets"))) copyTree(dir.resolve("assets"), assets);
        }
        // Test AARs add classes to test-classes only. Their res folders and assets are not merged.
        for (Path aar : list(target.resolve("aar-test-files"), ".aar")) {
            Path dir = exploded.resolve(aar.getFileName().toString());
            unzip(aar, dir);
            addJars(dir, testClasses);
        }
        // Plain JARs add only their assets/ entries, and they are copied last.
        for (Path jar : list(target.resolve("jar-files"), ".jar")) jarAssets(jar, assets);
        // The app package is dropped from the extra packages because its R class already comes
        // from the manifest given with -M.
        packages.remove("com.mellavan.ddaddgas");

        Path rOut = target.resolve("generated-sources/r");
        Files.createDirectories(rOut);
        // The project's src/main/res is the first -S, and aapt lets earlier -S folders win on
        // conflicts. --auto-add-overlay lets the library folders add resources that the project
        // does not define.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rOut.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString(), "-A", assets.toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero aapt exit stops the build here, before the test config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Written under test-classes so the file is on the test class path.
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.mellavan.ddaddgas\n");
    }

    /**
     * Returns an empty list for a missing folder, so absent aar-files, aar-test-files or jar-files
     * folders are skipped. Names are filtered by suffix and sorted.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (var s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(suffix)).sorted().toList();
        }
    }

    static void addJars(Path dir, Path into) throws IOException {
        if (Files.exists(dir.resolve("classes.jar"))) unzipClasses(dir.resolve("classes.jar"), into);
        for (Path jar : list(dir.resolve("libs"), ".jar")) unzipClasses(jar, into);
    }

    /**
     * Skips entries whose normalized path leaves into, such as "../x". Directory entries are
     * skipped because each file creates its own parent folders.
     */
    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = into.resolve(e.getName()).normalize();
                if (!out.startsWith(into) || e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // && binds tighter than ||, so META-INF entries are dropped except
                // META-INF/services/, which keeps ServiceLoader registrations.
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) continue;
                Path out = into.resolve(n).normalize();
                if (!out.startsWith(into)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void jarAssets(Path jar, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !e.getName().startsWith("assets/")) continue;
                // substring(7) removes the 7-character "assets/" prefix: "assets/fonts/a.ttf"
                // becomes "fonts/a.ttf".
                Path out = into.resolve(e.getName().substring(7)).normalize();
                if (!out.startsWith(into)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Copies regular files only, keeps their relative layout under to, and overwrites existing
     * files.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (var s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
