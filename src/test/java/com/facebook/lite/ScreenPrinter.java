/*
 * Launches MainActivity in Robolectric from a launcher intent. It can first let the main looper
 * run for a set number of seconds, then prints the application class and the window's view tree
 * depth first. startAndPrintScreen drives the lifecycle and the wait. print recurses into
 * ViewGroup children, adding two spaces of indent per level, and writes one line per view with its
 * type, id, text, visibility and size.
 */
package com.facebook.lite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the manifest's Application starts, then MainActivity from a launcher
 * intent goes through create, start and resume, and the views on its screen are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenPrinter {
    @Test
    public void startAndPrintScreen() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.facebook.lite", MainActivity.class.getName());
        // setup() takes the activity through create, start, post-create, resume and visible before
        // the screen is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // With -Dscreen.wait=N the screen runs N seconds first, so that the server's commands show.
        for (long end = System.currentTimeMillis() + Long.getLong("screen.wait", 0L) * 1000L; System.currentTimeMillis() < end; ) {
            // Each pass sleeps 50 ms of real time and then runs every task now due on the paused
            // main looper. With screen.wait at its default of 0 the end time is already reached,
            // so no pass runs.
            Thread.sleep(50L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry makes getResourceEntryName throw NotFoundException,
                // and the numeric id is printed instead.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + view.getId();
            }
        }
        // Only TextView and its subclasses get their text printed, in quotes; other views print
        // none.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        // Anonymous classes have an empty simple name, so their full binary name is printed
        // instead.
        String type = view.getClass().getSimpleName().isEmpty() ? view.getClass().getName() : view.getClass().getSimpleName();
        // A line reads, for example, indent, then TextView #title "Hi" (hidden) 0x0.
        System.out.println(indent + type + id + text + shown
                + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
