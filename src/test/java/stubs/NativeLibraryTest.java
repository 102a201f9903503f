package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * The api_engine stand-in library: found on java.library.path, its natives bind and forward to
 * stubs.apiengine.ApiEngine. While ru.belrolia.reader4.ApiEngineHelper does not compile, a
 * two-native class of that name is compiled here into its own class loader, and a copy of the
 * library is loaded (a library file can belong to one class loader only, and the app's own
 * ApiEngineHelper must be able to load the real path later in this JVM).
 */
public class NativeLibraryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void nativesForwardToTheJavaSide() throws Exception {
        File library = null;
        for (String dir : System.getProperty("java.library.path").split(File.pathSeparator)) {
            File candidate = new File(dir, System.mapLibraryName("api_engine"));
            if (candidate.isFile()) {
                library = candidate;
                break;
            }
        }
        assertTrue("api_engine on java.library.path", library != null);
        File copy = new File(tmp.getRoot(), "copy_" + library.getName());
        Files.copy(library.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);

        File src = tmp.newFolder("src", "ru", "belrolia", "reader4");
        File java = new File(src, "ApiEngineHelper.java");
        Files.write(java.toPath(), ("package ru.belrolia.reader4;\n"
                + "public class ApiEngineHelper {\n"
                + "  static { System.load(\"" + copy.getAbsolutePath() + "\"); }\n"
                + "  public native String getPreparedUrl(String rawFormat, String[] names, String[] values);\n"
                + "  public native String getGcpKey();\n"
                + "}\n").getBytes(StandardCharsets.UTF_8));
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        File out = tmp.newFolder("classes");
        assertEquals(0, javac.run(null, null, null, "-d", out.getPath(), java.getPath()));

        try (URLClassLoader loader = new URLClassLoader(new URL[]{out.toURI().toURL()}, getClass().getClassLoader())) {
            Class<?> helperClass = loader.loadClass("ru.belrolia.reader4.ApiEngineHelper");
            Object helper = helperClass.getConstructor().newInstance();
            Method prepared = helperClass.getMethod("getPreparedUrl", String.class, String[].class, String[].class);
            assertEquals("http://h/hs?family=radio",
                    prepared.invoke(helper, "http://h/hs", new String[]{"family"}, new String[]{"radio"}));
            try {
                helperClass.getMethod("getGcpKey").invoke(helper);
                fail("a native with no Java side yet throws");
            } catch (InvocationTargetException e) {
                assertTrue(e.getCause() instanceof UnsupportedOperationException);
                assertEquals("getGcpKey", e.getCause().getMessage());
            }
        }
    }
}
