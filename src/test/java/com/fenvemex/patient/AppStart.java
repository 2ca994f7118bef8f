package com.fenvemex.patient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): Android's part of starting the app, as a user meets it. The
 * application, then the launcher; on a first start the guide comes up over it. Each screen's
 * visible text is printed and a screenshot saved in target/. Run only by name (-Dtest=AppStart).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guide = shadowOf(main).getNextStartedActivity();
        if (guide != null) {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
            show(welcome, "start-welcome.png");
            welcome.findViewById(R.id.layout_enter).performClick();
        }
        RecyclerView services = main.findViewById(R.id.rv_service);
        waitUntil(() -> services.getAdapter() != null && services.getAdapter().getItemCount() > 3);
        show(main, "start-main.png");
    }

    private static void show(Activity activity, String file) throws IOException {
        long pictures = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > pictures);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(visibleText(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // a first frame starts the image fade-ins, which a second frame a second later shows done
        root.draw(new Canvas(bitmap));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.out", "target"), file);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
