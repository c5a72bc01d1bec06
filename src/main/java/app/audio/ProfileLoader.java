package app.audio;

import android.content.Context;
import android.content.SharedPreferences;

import com.main.amihear.R;
import com.main.amihear.database.AdvancedHearingAidDatabase;

import java.util.Objects;

import app.model.HearingTest;
import kotlin.jvm.internal.Ref;

/**
 * Reads the current profile name from preferences, falling back to the DefaultProfile string. It
 * looks up the hearing test with that name through the database's user DAO and stores the result
 * in the shared profile holder. When no test matches, the holder keeps whatever it held before.
 */
public final class ProfileLoader implements Runnable {
  @Override
  public final void run() {
    String profileName = prefs.getString(context.getString(R.string.current_profile), context.getString(R.string.DefaultProfile));
    Objects.requireNonNull(profileName);
    HearingTest hearingTest = db.userDao().findByName(profileName);
    if (hearingTest != null) {
      profile.element = hearingTest;
    }
  }


  public final  SharedPreferences prefs;
  public final  Context context;
  public final  AdvancedHearingAidDatabase db;
  public final Ref.ObjectRef profile;

  public ProfileLoader(SharedPreferences prefs, Context context, AdvancedHearingAidDatabase db, Ref.ObjectRef profile) {
    this.prefs = prefs;
    this.context = context;
    this.db = db;
    this.profile = profile;
  }
}
