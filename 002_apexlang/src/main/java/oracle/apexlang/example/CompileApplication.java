/*
 * Command-line compile of an APEXLang application named by the first argument. A folder is read
 * into a map of relative path to text, and anything else is streamed as a zip. The install script
 * goes to standard output and each error to standard error, and the exit status is 1 when any
 * error was reported.
 */
package oracle.apexlang.example;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import oracle.apexlang.APEXLangCompiler;
import oracle.apexlang.core.APEXLangCompilationResult;
import oracle.apexlang.core.APEXLangSyntaxError;

/**
 * Example: compiles an application folder (its .apx files and config.json) or a .zip of one,
 * prints the install script, then each error as file:line:column message.
 */
public class CompileApplication {
    public static void main(String[] args) throws Exception {
        Path app = Path.of(args[0]);
        APEXLangCompiler compiler = new APEXLangCompiler();
        APEXLangCompilationResult result;
        if (Files.isDirectory(app)) {
            result = compiler.compile(readFolder(app));
        } else {
            // The try closes the zip stream once compile has read it.
            try (InputStream zip = Files.newInputStream(app)) {
                result = compiler.compile(zip);
            }
        }
        System.out.print(result.getScript());
        for (APEXLangSyntaxError error : result.getErrors()) {
            System.err.println(error);
        }
        System.exit(result.getErrors().length == 0 ? 0 : 1);
    }

    private static Map<String, String> readFolder(Path folder) throws IOException {
        Map<String, String> files = new HashMap<>();
        try (Stream<Path> paths = Files.walk(folder)) {
            for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                // Keys use forward slashes on every platform, so a Windows path pages\p00001.apx
                // is stored as pages/p00001.apx.
                files.put(folder.relativize(path).toString().replace('\\', '/'), Files.readString(path));
            }
        }
        return files;
    }
}
