package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bravetec.sportsnews.MainActivity;
import com.bravetec.sportsnews.R;
import com.bravetec.sportsnews.SecondActivity;
import com.bravetec.sportsnews.repository.Repository;
import com.bravetec.sportsnews.retrofit.ServiceBuilder;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the device that runs the app: Robolectric hosts MainActivity, and SecondActivity
 * when a row is tapped, against SiteStub on the posts in stubs/, with Picasso's provider set up
 * as a device would. Run alone (the README's start command) it prints the screen, then reads
 * commands from standard input and prints the screen after each: tap ROW, star, back, page 0|1,
 * quit. -Doffline=true starts it with no network. The tests host the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private static SiteStub site;
    private ActivityController<MainActivity> main;
    private ActivityController<SecondActivity> preview;

    /** Starts the app as a new process would: a new Repository, on the stand-in site. */
    public MainActivity start() throws Exception {
        if (site == null) {
            site = new SiteStub(Paths.get("stubs").toAbsolutePath());
            System.setProperty(ServiceBuilder.URL_PROPERTY, site.url());
        }
        Field repository = Repository.class.getDeclaredField("REPOSITORY");
        repository.setAccessible(true);
        repository.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    public static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper, beside Retrofit's and Picasso's threads, until done or 5 s pass. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The view of the latest list (0) or the Top list (1). */
    public View page(int position) {
        return main.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    public void show(int position) {
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(position);
    }

    /** A pull on the page's list: the spinner shows and SwipeRefreshLayout tells its listener. */
    public void refresh(int position) throws Exception {
        SwipeRefreshLayout layout = page(position).findViewById(R.id.refreshLayout);
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Taps a row of the page shown and opens the activity that the tap starts. */
    public SecondActivity tap(int position, int row) {
        RecyclerView list = page(position).findViewById(R.id.list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        preview = Robolectric.buildActivity(SecondActivity.class, intent).setup();
        return preview.get();
    }

    /** Closes the preview; the lists resume. */
    public void back() {
        preview.pause().stop().destroy();
        preview = null;
        main.restart().resume();
    }

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("offline")) {
            offline();
        }
        start();
        int position = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = ""; line != null && !line.equals("quit"); line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("tap")) {
                tap(position, Integer.parseInt(words[1]));
            } else if (words[0].equals("star")) {
                preview.get().findViewById(R.id.star_image).performClick();
            } else if (words[0].equals("back")) {
                back();
            } else if (words[0].equals("page")) {
                show(position = Integer.parseInt(words[1]));
            }
            long until = System.currentTimeMillis() + 1000;
            await(() -> System.currentTimeMillis() > until);
            print(position);
        }
    }

    private void print(int position) {
        if (preview != null) {
            View view = preview.get().findViewById(android.R.id.content);
            ImageView image = view.findViewById(R.id.imageView3);
            ImageView star = view.findViewById(R.id.star_image);
            System.out.println("Preview: " + text(view, R.id.post_text_title) + "\n"
                    + text(view, R.id.post_text_desc) + "\nimage: "
                    + (image.getDrawable() == null ? "none" : "shown") + ", star: "
                    + (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star2
                    ? "favourite" : "normal"));
            return;
        }
        View view = page(position);
        System.out.println(position == 0 ? "Latest:" : "Top:");
        if (view.findViewById(R.id.messageText).getVisibility() == View.VISIBLE) {
            System.out.println(text(view, R.id.messageText));
        }
        if (view.findViewById(R.id.list).getVisibility() == View.VISIBLE) {
            List<String> titles = titles(position);
            for (int row = 0; row < titles.size(); row++) {
                System.out.println(row + ": " + titles.get(row));
            }
        }
    }

    /** The titles that the page's rows show. */
    public List<String> titles(int position) {
        RecyclerView list = page(position).findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        for (int row = 0; row < list.getChildCount(); row++) {
            titles.add(text(list.getChildAt(row), R.id.post_title));
        }
        return titles;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
