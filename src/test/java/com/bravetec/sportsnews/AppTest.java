/*
 * Robolectric tests run the whole app through AppHost against the local site, each from a fresh
 * start. They act through views and the pager, then use await to let the main looper and the
 * network and image threads catch up before checking. LATEST is the exact first page the list must
 * show, newest first.
 */
package com.bravetec.sportsnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppHost.await;
import static standin.AppHost.text;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravetec.sportsnews.dto.net.ResultPosts;
import com.bravetec.sportsnews.fragments.BasketSportFragment;
import com.bravetec.sportsnews.repository.Repository;
import com.bravetec.sportsnews.retrofit.ServiceBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;
import java.net.URI;
import java.util.List;

import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final String NEWEST = "Rookie guard signs a two-year deal";
    private static final String DERBY = "Home side takes the derby in overtime";
    private static final List<String> LATEST =
            List.of(NEWEST, DERBY, "Cup draw sets up a rematch");

    /**
     * A new host per test; the site it serves from is shared across tests.
     */
    private final AppHost host = new AppHost();

    private static int star(SecondActivity preview) {
        ImageView star = preview.findViewById(R.id.star_image);
        // The resource the star's drawable was made from: star1 means not a favourite, star2 a
        // favourite.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    /** Taps the star; its listener takes the next tap once the main looper has run. */
    private static int tapStar(SecondActivity preview) {
        preview.findViewById(R.id.star_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return star(preview);
    }

    /**
     * Opens a row's preview and waits until it shows the post as loaded, not starred, and its
     * image. Until then it may show the post that the last preview loaded.
     */
    private SecondActivity open(int page, int row, String title) throws Exception {
        SecondActivity preview = host.tap(page, row);
        // All three must hold together, since the title alone could match while the star or the
        // image still belongs to the previous load.
        assertTrue(await(() -> text(preview.findViewById(android.R.id.content),
                R.id.post_text_title).equals(title) && star(preview) == R.drawable.star1
                && ((ImageView) preview.findViewById(R.id.imageView3)).getDrawable() != null));
        return preview;
    }

    @Test
    public void latestListShowsPageOneOfTheSite() throws Exception {
        host.start();
        assertTrue(await(() -> host.titles(0).equals(LATEST)));
        RecyclerView list = host.page(0).findViewById(R.id.list);
        // Child 2 is the third row. A non-null drawable means Picasso has delivered, since the
        // adapter clears it on bind.
        assertTrue(await(() -> ((ImageView) list.getChildAt(2)
                .findViewById(R.id.post_image)).getDrawable() != null));
    }

    @Test
    public void pullReloadsOnlineAndOnlyStopsTheSpinnerOffline() throws Exception {
        host.start();
        assertTrue(await(() -> host.titles(0).equals(LATEST)));
        RecyclerView list = host.page(0).findViewById(R.id.list);
        SwipeRefreshLayout refreshLayout = host.page(0).findViewById(R.id.refreshLayout);
        // Kept by reference: after the pull the repository must hold a different object, proving a
        // new fetch rather than the old list redrawn.
        ResultPosts loaded = Repository.getInstance().getPosts().getValue();

        host.refresh(0);
        assertTrue(await(() -> !refreshLayout.isRefreshing()
                && Repository.getInstance().getPosts().getValue() != loaded
                && host.titles(0).equals(LATEST)));

        AppHost.offline();
        host.refresh(0);
        // Checked at once, without await: offline, the pull must stop the spinner straight away
        // and keep the three rows already shown.
        assertFalse(refreshLayout.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineListsShowNoConnection() throws Exception {
        AppHost.offline();
        MainActivity activity = host.start();
        // Offline is set before start, so neither page ever receives posts.
        for (int page = 0; page < 2; page++) {
            assertEquals(View.GONE, host.page(page).findViewById(R.id.list).getVisibility());
            assertEquals(View.VISIBLE, host.page(page).findViewById(R.id.messageText).getVisibility());
            assertEquals(activity.getString(R.string.info_no_connection),
                    text(host.page(page), R.id.messageText));
        }
    }

    @Test
    public void tapOpensThePreviewOfThatRow() throws Exception {
        host.start();
        assertTrue(await(() -> host.titles(0).equals(LATEST)));
        SecondActivity preview = open(0, 1, DERBY);
        // trim drops whitespace around the rendered body, so only its two lines are compared.
        assertEquals("A late three sealed it.\nThe coach praised the bench.",
                text(preview.findViewById(android.R.id.content), R.id.post_text_desc).trim());
    }

    @Test
    public void starAddsToTopAndASecondTapRemoves() throws Exception {
        host.start();
        assertTrue(await(() -> host.titles(0).equals(LATEST)));
        // A tap before the post has loaded does nothing. A half-sent request holds the site.
        URI site = URI.create(System.getProperty(ServiceBuilder.URL_PROPERTY));
        try (Socket stall = new Socket(site.getHost(), site.getPort())) {
            stall.getOutputStream().write("GET /".getBytes());
            host.tap(0, 0).findViewById(R.id.star_image).performClick();
            host.back();
        }
        assertTrue(await(() -> host.titles(0).equals(LATEST)));
        SecondActivity preview = open(0, 0, NEWEST);
        assertEquals(R.drawable.star2, tapStar(preview));
        host.back();
        // Back on the lists, the Top page must hold exactly the starred post.
        assertTrue(await(() -> host.titles(1).equals(List.of(NEWEST))));

        // Reopening shows star1 again, as open insists, so the first tap re-stars and the second
        // removes, leaving Top empty.
        preview = open(0, 0, NEWEST);
        assertEquals(R.drawable.star2, tapStar(preview));
        assertEquals(R.drawable.star1, tapStar(preview));
        host.back();
        assertTrue(await(() -> host.titles(1).isEmpty()));
    }

    @Test
    public void topListShowsMessageThenFavouritesWhoseRowsOpenThePreview() throws Exception {
        MainActivity activity = host.start();
        assertTrue(await(() -> host.titles(0).equals(LATEST)));
        // Before any favourite, the Top page shows its message instead of a list.
        assertEquals(activity.getString(R.string.top_message), text(host.page(1), R.id.messageText));

        tapStar(open(0, 1, DERBY));
        host.back();
        host.show(1);
        assertTrue(await(() -> host.titles(1).equals(List.of(DERBY))));
        assertEquals(View.GONE, host.page(1).findViewById(R.id.messageText).getVisibility());

        // The preview loads a fresh copy, not starred; starring it keeps one entry of its id.
        tapStar(open(1, 0, DERBY));
        host.back();
        assertTrue(await(() -> host.titles(1).equals(List.of(DERBY))));

        // Both pages show their lists again in views made anew, as a pager may make them.
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (Fragment page : fragments.getFragments()) {
            // Detach then attach destroys and rebuilds each page's view. commitNow runs each step
            // at once, so the views are new when the await starts.
            fragments.beginTransaction().detach(page).commitNow();
            fragments.beginTransaction().attach(page).commitNow();
        }
        assertTrue(await(() -> host.titles(0).equals(LATEST) && host.titles(1).equals(List.of(DERBY))));
    }

    @Test
    public void hostWithoutCallbackListenerFailsAtAttach() {
        // A plain FragmentActivity doesn't implement CallbackListener, so adding the fragment must
        // fail with ClassCastException as it attaches, inside commitNow.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertThrows(ClassCastException.class, () -> activity.getSupportFragmentManager()
                .beginTransaction().add(new BasketSportFragment(), null).commitNow());
    }
}
