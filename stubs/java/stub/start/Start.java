// Stands in for the phone the user holds: `bash stubs/start.sh [--mini]` runs this. It starts the
// backend stand-in on 127.0.0.1 in this process, points ApiClient at it (api.url), launches the app
// from its manifest's launcher activity under Robolectric (through JUnitCore) and then reads the user's
// commands from standard input, one a line, and prints the screen after each (Phone does the work).
package stub.start;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.backend.Backend;

public class Start {
    static final String HELP = "commands: launch | screen | tap <id or text> | type <id> <text> | back | pull <id> | more <id>"
            + " | swipe <id> left|right|up|down | wait <seconds> | broadcast <action> [key=value ...]"
            + " | js <method> [args ...] | shot <file.png> | quit";

    public static void main(String[] args) {
        System.setProperty("start.mini", String.valueOf(Arrays.asList(args).contains("--mini")));
        Result result = new JUnitCore().run(Session.class);
        if (!result.wasSuccessful() && System.getProperty("start.running") == null) {
            result = new JUnitCore().run(WithoutNativeGraphics.class);
        }
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        @Test
        public void run() throws Exception {
            System.setProperty("start.running", "true");
            Backend backend = Backend.start(0);
            backend.setCheckStatus(Boolean.getBoolean("start.mini") ? "0" : "1");
            System.setProperty("api.url", backend.url());
            Phone phone = new Phone();
            System.out.println(HELP);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line = "launch";
            try {
                while (line != null && !line.trim().equals("quit")) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        try {
                            command(phone, line.trim());
                        } catch (Throwable t) {
                            if (t.getStackTrace().length > 0 && t.getStackTrace()[0].getClassName().startsWith("stub.start")) {
                                System.out.println("! " + t.getMessage()); // the command's fault
                            } else {
                                System.out.print("! the app crashed: ");
                                t.printStackTrace(System.out);
                            }
                        }
                        System.out.print(phone.screen() + "> ");
                    }
                    line = in.readLine();
                    if (line != null && System.console() == null) {
                        System.out.println(line);
                    }
                }
            } finally {
                phone.close();
                backend.stop();
            }
        }

        private static void command(Phone phone, String line) throws Throwable {
            String[] words = line.split("\\s+");
            String rest = line.substring(words[0].length()).trim();
            String[] more = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
            switch (words[0]) {
                case "launch": phone.launch(); break;
                case "screen": break;
                case "tap": phone.tap(rest); break;
                case "type": phone.type(words[1], rest.substring(words[1].length()).trim()); break;
                case "back": phone.back(); break;
                case "pull": phone.pull(rest); break;
                case "more": phone.more(rest); break;
                case "swipe": phone.swipe(words[1], words[2]); break;
                case "wait": phone.waitFor(Double.parseDouble(rest)); break;
                case "broadcast": phone.broadcast(words[1], more); break;
                case "js": phone.js(words[1], more); break;
                case "shot": phone.shot(rest); break;
                default: throw new IllegalArgumentException(HELP);
            }
        }
    }

    /** Where Robolectric's native graphics does not run: the same, without screenshots. */
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public static class WithoutNativeGraphics extends Session {
    }
}
