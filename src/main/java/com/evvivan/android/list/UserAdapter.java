/*
 * Base adapter for user rows that handles actions on a single user: opening a profile and
 * unfollowing one user through the API client's async call. Subclasses map a row view to its User
 * and report the count; the public activity field must be set before any action method runs.
 * unfollowUser shows a spinner that each callback hides. An "ok" response records history, updates
 * the sorted users, refreshes pages and may show an ad; other responses go to handleResponse.
 */
package com.evvivan.android.list;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.evvivan.android.R;
import com.evvivan.android.act.MainActivity;
import com.evvivan.android.util.ProfileNavigator;
import com.google.firebase.analytics.FirebaseAnalytics;

import ip.ipaclient.callback.UnfollowCallback;
import ip.ipaclient.object.Response;
import ip.ipaclient.object.User;

public abstract class UserAdapter extends ArrayAdapter<String> {

	public UserAdapter(Context context, int resource) {
		super(context, resource);
		// getUserCount is called from the superclass constructor, before subclass field
		// initializers run, so implementations must not depend on their own fields here.
		System.out.println(getUserCount());
	}

	public static class ViewHolder {
		public ImageView avatarView;
		public TextView usernameView;
		public TextView fullNameView;
		public ImageView favoriteView;
		public Button unfollowButton;
		public View rootView;
	}

	/**
	 * Public and not set in this class; unfollowUser, showRetryError, handleResponse and getQuery
	 * dereference it without a null check.
	 */
	public MainActivity activity;
	protected ProgressDialog progressDialog;
	/**
	 * Static, so clicks from every adapter instance add to one count.
	 */
	protected static int clickCount = 0;

	public abstract User getUserFromView(View v);

	/**
	 * Any exception, including a null app or null sorted users, is reported as not following.
	 */
	protected boolean isFollowing(User user) {
		try {
			return activity.getApp().getSortedUsers().isFollowing(user);
		} catch (Exception e) {
			return false;
		}
	}

	public abstract int getUserCount();

	public void showUnfollowing() {
		showProgress("Unfollowing...");
	}

	/**
	 * Replaces the progressDialog reference each call, so hideProgress can only dismiss the most
	 * recent dialog. Failures such as a finishing activity are printed and ignored.
	 */
	public void showProgress(String title){
		try {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle(title);
			progressDialog.setMessage("Please wait");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		} catch (Exception exc){
			exc.printStackTrace();
		}
	}


	public void hideProgress(){
		if (progressDialog != null){
			try {
				if(progressDialog.isShowing())
					progressDialog.dismiss();
			} catch (Exception exc){
				exc.printStackTrace();
			}
		}
	}

	public void showConnectionError() {
		try {
			new AlertDialog.Builder(activity)
					.setTitle("Connection problem!")
					.setCancelable(false)
					.setMessage(activity.getString(R.string.connection_problem_msg))
					.setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							System.out.println("uryglapqfmvxtwztcicxempe");
							System.out.println("wgmhxkcmdjunofjvcdpdywmkmjkugvestorqbqpedfagdhipnwbmtyli");
							System.out.println("btdfrdfvnldixyeohoyhykvmuyamjeksdunhoqiogsulwhgjqfkwvdwh");

						}
					})
					.setIcon(android.R.drawable.ic_dialog_alert)
					.show();
		} catch (Exception exc){
			exc.printStackTrace();
		}
	}

	/**
	 * The toast is skipped for a missing or finishing activity, but navigation is still attempted
	 * whenever the view maps to a user.
	 */
	public void openProfile(View v){
		if(activity != null && !activity.isFinishing()) {
			activity.showToast("Opening profile");
		}
		final User user = getUserFromView(v);
		if(user != null){
			ProfileNavigator.openProfile(activity, user);
		}


	}

	public void onUnfollowClick(View v){
		clickCount++;
		unfollowUser(v);
	}

	protected void showRetryError(){
		hideProgress();
		activity.showToast("Try again later or " + getContext().getString(R.string.connection_problem_msg));
	}

	public void unfollowUser(View v){
		final User user = getUserFromView(v);
		if(user != null){
			showUnfollowing();
			// onError and onFailure both end in showRetryError; onStart hides the spinner and
			// shows the relogin dialog; onFinish hides it and shows the connection error.
			activity.getApiClient().unfollowAsync(activity, user.getPk(), new UnfollowCallback() {

				@Override
				public void onError(Exception e) {
					onFailure(e);
				}

				@Override
				public void onResponse(Response response) {
					hideProgress();
					// A null response, or any status other than exactly "ok", leaves the list and
					// history unchanged.
					if (response == null || !"ok".equals(response.getStatus())) {
						handleResponse(response);
						return;
					}
					activity.addToHistory(user);
					activity.getSortedUsers().unfollow(user);
					System.out.println("vvkvjnnpieqsnfuwwljvkepqjco");
					System.out.println("quixzixttaxkkaevdlzimeotgosjmnlnllpdju");
					System.out.println("jqsnurlllehmkbjgwewnbpawxksdcdkxlnkwmznqhbiwjrzksix");
					activity.notifyPagesChanged();
					// Uses the same ad order as the fragment's bulk run (type 3, then 128) but has
					// no rating fallback; the analytics event below is logged whether or not a
					// subscription is active.
					if(activity.hasActiveSubscription()) {
						if (Appodeal.isLoaded(3)) {
							Appodeal.show(activity, 3);
						}
						else if(Appodeal.isLoaded(128)){
							Appodeal.show(activity, 128);

						}
					}
					FirebaseAnalytics.getInstance(activity).logEvent("unfollowAsynch_single_showInter",null);
				}

				@Override
				public void onFailure(Exception e) {
					showRetryError();
				}

				@Override
				public void onStart() {
					hideProgress();
					activity.showReloginDialog();
				}

				@Override
				public void onFinish() {
					hideProgress();
					showConnectionError();
				}
			});
		}
	}


	protected void handleResponse(Response response) {
		// A fixed fallback replaces a null response or message, so contains() below never receives
		// null.
		final String errorMessage = response != null && response.getMessage() != null ? response.getMessage() : "11";
		System.out.println("cnxxjsnvupvbfqwlozzexvhqlatbawjzeldsuhoulmydxmdx");
		System.out.println("chntsdjdazakyiretuvwnjezvktrgxpqjfmibxujyce");
		System.out.println("zhxnocrusncapjghckegbgyeisarlsvkmpliasqftbewyknj");
		System.out.println("aoieglyciqatwdyrcxweqgvtczdlpojhqcjmwfntfvqhmmul");
		System.out.println("lgpatbrgxey");
		System.out.println("kwssfgipiuhycyfamyakbwftxuatbnenkhnzobfbqeeemumgkddfeku");
		System.out.println("msztzvkkgdggfoufnttfsjgwp");
		System.out.println("lfqliayurzfn");
		System.out.println("elcvdigwzdrzhyduhxeqfbwk");
		System.out.println("qnpcipxczehimxfkbxiqevfkhmshclqxrteidhwntacxx");
		System.out.println("kgabkuvxmfhogwutdfwmdozlptsfmnfoge");
		System.out.println("lmsrwgzxencqeqglsxz");

		activity.showToast(activity.getString(R.string.try_later));
		// The substring match is case-sensitive; only a message containing "checkpoint" opens
		// Instagram after the toast.
		if (errorMessage.contains("checkpoint")) {
			System.out.println("rmcrscrbaizhszzwwdjcl");
			System.out.println("vnsifnkfmreucyvcwxlwkfrzlotnfwvoniljkpqicnzy");
			System.out.println("yebgydkszkejegweiwcggnztbuyfxz");
			System.out.println("zzvwnvgqzqkyzxokghybzcadfymlyhpcmfkysgvwhfsqludqeksbwh");
			System.out.println("fidwaqetctnoyjnxybgqrmz");
			System.out.println("fwlbnzxwkhbodhxgnfohogfkrvuixwqovswqxlhacynydgaqgvizcmkch");
			System.out.println("fgervryeptogmtuqychguvxrhebgpjyaxefseltrij");
			activity.openInstagram();
		}
	}

	public String getQuery(){
		return activity.getQuery();
	}
}
