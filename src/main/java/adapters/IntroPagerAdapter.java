/*
 * Pages through eight fixed feature intro pages, each built from string and drawable resources at
 * construction. instantiateItem inflates item_paywall, fills it from the IntroPage at that
 * position and adds it to the container. It returns the root view itself as the page key, which
 * isViewFromObject matches by identity and destroyItem removes. Pages with a titleRes get a demo
 * button wired to PayloadClickHandler, and the others hide it. setPrimaryItem stops the shared
 * MathUtils.mediaPlayer when the shown page changes.
 */
package adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerAdapter;

import app.clicks.PayloadClickHandler;

import app.utils.MathUtils;

import com.main.amihear.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public final class IntroPagerAdapter extends PagerAdapter {

   public final Context context;
   /**
    * List order is page order. Three pages (mic choice, recording and the 16-band equalizer) pass
    * a null titleRes and so show no demo button.
    */
   public final ArrayList<IntroPage> pages;

   public IntroPagerAdapter(Context _context) {
      Intrinsics.checkNotNullParameter(_context, "_context");
      this.context = _context;
      this.pages = kotlin.collections.CollectionsKt.arrayListOf(new IntroPage[]{new IntroPage(_context.getString(R.string.NoiseReduction), _context.getString(R.string.intro_noise_reduction), R.drawable.noise_suppression, Integer.valueOf(R.string.NoiseReduction)), new IntroPage(_context.getString(R.string.VolumeLimiter), _context.getString(R.string.intro_volume_limiter), R.drawable.volume_limiter_intro, Integer.valueOf(R.string.VolumeLimiter)), new IntroPage(_context.getString(R.string.AutoComfort), _context.getString(R.string.AutoComfortFeatureDesc), R.drawable.autocomfort, Integer.valueOf(R.string.AutoComfort)), new IntroPage(_context.getString(R.string.ChooseMic), _context.getString(R.string.intro_choose_mic), R.drawable.mic_selection_intro, (Integer)null), new IntroPage(_context.getString(R.string.RecordWhileTalk), _context.getString(R.string.intro_recording), R.drawable.recording_intro, (Integer)null), new IntroPage(_context.getString(R.string.SlowPlay), _context.getString(R.string.intro_slowplay), R.drawable.amiplay, Integer.valueOf(R.string.SlowPlay)), new IntroPage(_context.getString(R.string.EQ16), _context.getString(R.string.intro_eq16), R.drawable.equalizer_16bands_intro, (Integer)null), new IntroPage(_context.getString(R.string.Wind), _context.getString(R.string.WindFeatureDesc), R.drawable.wind, Integer.valueOf(R.string.Wind))});
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(object, "object");
      // The cast matches the RelativeLayout root that instantiateItem returned as the key.
      container.removeView((RelativeLayout)object);
   }

   @Override
   public int getCount() {
      return this.pages.size();
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      Intrinsics.checkNotNullParameter(container, "container");
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_paywall, container, false);
      // missingId moves forward before each lookup, so the thrown message names the first child
      // that is absent.
      int missingId = R.id.cardOne;
      if((CardView)ViewBindings.findChildViewById(view, R.id.cardOne) != null) {
         missingId = R.id.featureDemoBtn;
         View featureDemoBtn = (TextView)ViewBindings.findChildViewById(view, R.id.featureDemoBtn);
         if(featureDemoBtn != null) {
            missingId = R.id.featureDescription;
            TextView featureDescription = (AutofitTextView)ViewBindings.findChildViewById(view, R.id.featureDescription);
            if(featureDescription != null) {
               missingId = R.id.featurePicture;
               ImageView featurePicture = (ImageView)ViewBindings.findChildViewById(view, R.id.featurePicture);
               if(featurePicture != null) {
                  missingId = R.id.featurePremium;
                  View featurePremium = (TextView)ViewBindings.findChildViewById(view, R.id.featurePremium);
                  if(featurePremium != null) {
                     missingId = R.id.featureTitle;
                     TextView featureTitle = (TextView)ViewBindings.findChildViewById(view, R.id.featureTitle);
                     if(featureTitle != null) {
                        View root = (RelativeLayout)view;
                        // The tag stores the position, so code that sees only the view can find
                        // its page.
                        root.setTag(position);
                        container.addView(root);
                        Object page = this.pages.get(position);
                        Intrinsics.checkNotNullExpressionValue(page, "layouts[position]");
                        IntroPagerAdapter.IntroPage introPage = (IntroPagerAdapter.IntroPage)page;
                        featureTitle.setText(introPage.title);
                        featureDescription.setText(introPage.description);
                        featurePicture.setImageResource(introPage.imageRes);
                        if(introPage.titleRes == null) {
                           // 4 is View.INVISIBLE: the button is hidden but keeps its space, unlike
                           // featurePremium below, which uses GONE.
                           featureDemoBtn.setVisibility(4);
                        } else {
                           featureDemoBtn.setOnClickListener(new PayloadClickHandler(this, introPage, 2));
                        }

                        // The IntroPage constructor sets showPremium to true, so the badge shows
                        // on every page.
                        if(introPage.showPremium) {
                           featurePremium.setVisibility(View.VISIBLE);
                        } else {
                           featurePremium.setVisibility(View.GONE);
                        }

                        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                        // The same root is both the displayed view and the key returned to the
                        // pager.
                        return root;
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(object, "object");
      boolean same;
      // Identity comparison works because the key from instantiateItem is the view itself.
      if(view == object) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   // Stops any feature demo sound that is still playing when the page changes.
   @Override
   public final void setPrimaryItem(ViewGroup container, int position, Object object) {
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(object, "object");

      // When mediaPlayer is null, checkNotNull throws and the catch absorbs it, so nothing
      // happens. reset returns a stopped player to its idle state so it can be set up again.
      try {
         MediaPlayer player = MathUtils.mediaPlayer;
         Intrinsics.checkNotNull((Object)player);
         if(player.isPlaying()) {
            player = MathUtils.mediaPlayer;
            Intrinsics.checkNotNull((Object)player);
            player.stop();
            player = MathUtils.mediaPlayer;
            Intrinsics.checkNotNull((Object)player);
            player.reset();
         }
      } catch (Exception e) {
         e.getMessage();
      }

   }

   /**
    * Data for one intro page. titleRes also serves as the demo identifier returned by getDemo, and
    * null means the page has no demo.
    */
   public final class IntroPage {

      public final int imageRes;
      public final boolean showPremium;
      public final String title;
      public final Integer titleRes;
      public final String description;

      public IntroPage(String title, String description, int imageRes, Integer titleRes) {
         this.title = title;
         this.description = description;
         this.imageRes = imageRes;
         this.titleRes = titleRes;
         this.showPremium = true;
      }

      public Integer getDemo() {
         return titleRes;
      }
      }
      }
