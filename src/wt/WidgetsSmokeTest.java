package wt;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.rubensousa.floatingtoolbar.FloatingToolbar;
import com.obledor.obledor.views.listeners.EndlessRecyclerViewScrollListener;
import com.obledor.obledor.widgets.animation.ExpandAnimation;
import com.obledor.obledor.widgets.pagecontainer.PagerContainer;
import com.tapadoo.alerter.Alerter;
import com.tapadoo.alerter.OnHideAlertListener;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE, sdk = 35)
public class WidgetsSmokeTest {

    @Test
    public void alerter() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] hidden = {false};
        Alerter al = Alerter.create(a).setBackgroundColor(android.R.color.black).setTitle(android.R.string.ok)
                .setText(android.R.string.cancel).setDuration(3000).setOnHideListener(new OnHideAlertListener() {
                    public void onHide() { hidden[0] = true; }
                });
        View alert = al.show();
        assertNotNull(((com.tapadoo.alerter.Alert) alert).getIcon());
        assertSame(a.getWindow().getDecorView(), alert.getParent());
        ShadowLooper.idleMainLooper(3100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(hidden[0]);
        assertNull(alert.getParent());
    }

    @Test
    public void floatingToolbar() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingToolbar ft = new FloatingToolbar(a, null);
        TextView child = new TextView(a);
        ft.addView(child);
        final List<String> ev = new ArrayList<>();
        ft.addMorphListener(new FloatingToolbar.MorphListener() {
            public void onMorphStart() { ev.add("ms"); }
            public void onMorphEnd() { ev.add("me"); }
            public void onUnmorphStart() { ev.add("us"); }
            public void onUnmorphEnd() { ev.add("ue"); }
        });
        a.setContentView(ft);
        assertFalse(ft.isShowing());
        ft.show();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(ft.isShowing());
        assertEquals(View.VISIBLE, ft.getVisibility());
        ft.hide();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, ft.getVisibility());
        assertEquals("[ms, me, us, ue]", ev.toString());
    }

    @Test
    public void expand() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        TextView tv = new TextView(a);
        tv.setText("hello");
        root.addView(tv, new FrameLayout.LayoutParams(-1, -2));
        a.setContentView(root);
        ExpandAnimation.collapse(tv);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, tv.getVisibility());
        ExpandAnimation.expand(tv);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, tv.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, tv.getLayoutParams().height);
    }

    @Test
    public void pagerAndIndicator() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PagerContainer pc = new PagerContainer(a);
        ViewPager vp = pc.getViewPager();
        assertNotNull(vp);
        assertTrue(vp.getId() != View.NO_ID);
        vp.setAdapter(new PagerAdapter() {
            public int getCount() { return 4; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int p) { View v = new View(c.getContext()); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int p, Object o) { c.removeView((View) o); }
        });
        CirclePageIndicator ci = new CirclePageIndicator(a, null);
        ci.setViewPager(vp);
        FrameLayout root = new FrameLayout(a);
        root.addView(pc, new FrameLayout.LayoutParams(400, 400));
        root.addView(ci, new FrameLayout.LayoutParams(-2, -2));
        a.setContentView(root);
        ShadowLooper.idleMainLooper();
        assertTrue(ci.getMeasuredWidth() > 0);
        vp.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(ci.getWidth(), ci.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        ci.draw(new android.graphics.Canvas(bm));
    }

    @Test
    public void endless() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final RecyclerView rv = new RecyclerView(a);
        LinearLayoutManager lm = new LinearLayoutManager(a);
        rv.setLayoutManager(lm);
        final List<Integer> items = new ArrayList<>();
        for (int i = 0; i < 20; i++) items.add(i);
        final RecyclerView.Adapter<RecyclerView.ViewHolder> ad = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
                TextView tv = new TextView(p.getContext()); tv.setHeight(50);
                return new RecyclerView.ViewHolder(tv) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int p) { ((TextView) h.itemView).setText("" + items.get(p)); }
            public int getItemCount() { return items.size(); }
        };
        rv.setAdapter(ad);
        final List<Integer> pages = new ArrayList<>();
        rv.addOnScrollListener(new EndlessRecyclerViewScrollListener(lm) {
            public void onLoadMore(int page, int total) { pages.add(page); }
        });
        a.setContentView(rv, new ViewGroup.LayoutParams(300, 500));
        ShadowLooper.idleMainLooper();
        rv.scrollToPosition(19);
        ShadowLooper.idleMainLooper();
        rv.scrollBy(0, 10);
        ShadowLooper.idleMainLooper();
        assertEquals("[1]", pages.toString());
    }
}
