/*
 * The start: boots Robolectric (the host) on the app's manifest, launches StartActivity through
 * MyApplication against the server stand-in, and then reads commands on standard input, playing
 * the user's finger. See README.md for the commands.
 */
package com.albenia.newspaper.start;

import android.app.Service;
import android.content.Intent;

import com.albenia.newspaper.StartActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the Session test through JUnit and exits with 0 only if it passed, with Host.server()
 * called once when Session is initialized. The session launches StartActivity, prints what the
 * host shows, then reads standard input line by line until end of input or quit. Each recognised
 * command goes to the Host, and the view is printed again afterwards. An unknown command prints
 * the usage line without reprinting the view. An exception or error from a command is printed with
 * its stack trace, and the loop goes on.
 */
public class Start {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Session.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public static class Session {
        static {
            Host.server();
        }

        @Test
        public void session() throws Exception {
            Host host = new Host();
            host.launch(StartActivity.class);
            System.out.print(host.show());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                String[] words = line.trim().split("\\s+", 3);
                String command = words[0];
                if (command.isEmpty()) {
                    continue;
                }
                try {
                    if (command.equals("quit")) {
                        break;
                    } else if (command.equals("show")) {
                        host.settle();
                    } else if ((command.equals("tap") || command.equals("hold")) && words.length > 1) {
                        String what = line.trim().substring(command.length()).trim();
                        if (!(command.equals("tap") ? host.tap(what) : host.hold(what))) {
                            System.out.println("nothing shown is called " + what);
                        }
                    } else if (command.equals("swipe") && words.length > 2) {
                        String[] d = words[2].split("\\s+");
                        if (!host.swipe(words[1], Integer.parseInt(d[0]), Integer.parseInt(d[1]))) {
                            System.out.println("nothing shown is called " + words[1]);
                        }
                    } else if (command.equals("type") && words.length > 2) {
                        if (!host.type(words[1], words[2])) {
                            System.out.println("no text field " + words[1]);
                        }
                    } else if (command.equals("enter") && words.length > 1) {
                        if (!host.enter(words[1])) {
                            System.out.println("nothing shown is called " + words[1]);
                        }
                    } else if (command.equals("place") && words.length > 2) {
                        host.place(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                    } else if (command.equals("swipe") && words.length > 1) {
                        if (!host.swipe(words[1])) {
                            System.out.println("nothing shown is called " + words[1]);
                        }
                    } else if (command.equals("back")) {
                        host.back();
                    } else if (command.equals("wait") && words.length > 1) {
                        host.waitFor(Double.parseDouble(words[1]));
                    } else if (command.equals("start") && words.length > 1) {
                        Intent intent = intent(line.trim().split("\\s+"));
                        Class<?> type = Class.forName(intent.getComponent().getClassName());
                        if (Service.class.isAssignableFrom(type)) {
                            Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
                            host.settle();
                        } else {
                            host.launch(intent);
                        }
                    } else if (command.equals("shot") && words.length > 1) {
                        host.shot(words[1]);
                        System.out.println("wrote " + words[1]);
                    } else {
                        System.out.println("commands: show | tap <id|text>[[n]] | hold <id|text> | swipe <id|text> [<dx> <dy>] | type <id> <text> | back | wait <seconds>"
                                + " | enter <id> | place <latitude> <longitude> | start <Activity|Service> [key=value ...] | shot <file.png> | quit");
                        continue;
                    }
                } catch (Exception | Error e) {
                    System.out.println("the app failed: " + e);
                    e.printStackTrace();
                }
                System.out.print(host.show());
            }
        }

        /** An explicit intent, as the activity manager builds it from a class name and string extras. */
        private static Intent intent(String[] words) throws ClassNotFoundException {
            Class<?> type;
            try {
                type = Class.forName(Host.PACKAGE + "." + words[1]);
            } catch (ClassNotFoundException e) {
                type = Class.forName(words[1]);
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            for (int i = 2; i < words.length; i++) {
                int eq = words[i].indexOf('=');
                if (eq > 0) {
                    intent.putExtra(words[i].substring(0, eq), words[i].substring(eq + 1));
                }
            }
            return intent;
        }
    }
}
