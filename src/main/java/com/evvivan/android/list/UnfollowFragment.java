/*
 * Runs bulk unfollows for a list screen and wires the screen's buttons. bindButtons passes a
 * PositionCallback to SelectCountDialog; when onPositionSelected fires, it starts unfollowUsers
 * with an IndexProvider that rescans the adapter for the first or last non-whitelisted user.
 * unfollowUsers loops on a background thread, calling the API client once per user and posting
 * progress, history and list refreshes back through runOnUi. The `cancelled` field is shared
 * between the dialog's Cancel button and that loop. A normal end goes through finishUnfollow,
 * which may show an ad or a rating dialog.
 */
package com.evvivan.android.list;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.appodeal.ads.Appodeal;
import com.evvivan.android.R;
import com.evvivan.android.UserWhitelist;
import com.evvivan.android.act.AppMain;
import com.evvivan.android.act.BaseActivity;
import com.evvivan.android.act.MainActivity;
import com.evvivan.android.act.RatingHelper;
import com.evvivan.android.history.HistActivity;
import com.evvivan.android.a.b.Direction;
import com.evvivan.android.a.b.SelectCountDialog;
import com.evvivan.android.services.ServicesActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import ip.ipaclient.api.InstagramClient;
import ip.ipaclient.client.LoginRequiredException;
import ip.ipaclient.object.Response;
import ip.ipaclient.object.User;

public abstract class UnfollowFragment extends Fragment {

	/**
	 * Not assigned in this class; a subclass must set adapter (and listView for scrollToPosition)
	 * before unfollowUsers, findPosition or scrollToPosition run, since unfollowUsers and the find
	 * methods dereference adapter without a null check.
	 */
	protected UnfollowAdapter adapter;
	protected ListView listView;

	/**
	 * Reset to false at the start of each unfollowUsers run and set true by the progress dialog's
	 * Cancel button. The worker checks it only before each iteration, so a request already in
	 * flight still completes.
	 */
	protected boolean cancelled;
	/**
	 * Static, so one count is shared by every fragment instance for the life of the process; it is
	 * incremented on the worker thread for each "ok" response.
	 */
	private static int unfollowCount = 0;

	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public UserWhitelist getWhitelist() {
		return getAppMain().getWhitelist();
	}
	public MainActivity getMainActivity(){
		return (MainActivity) getActivity();
	}

	/**
	 * When the fragment is detached, getActivity() is null and the task is dropped, so worker
	 * updates posted after detach are lost instead of crashing.
	 */
	public void runOnUi(Runnable task) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(task);
		}
	}

	public AppMain getAppMain() {
		return ((AppMain) getActivity().getApplication());
	}

	public void showMessage(String message) {
		if (getActivity() != null) {
			((BaseActivity) getActivity()).showToast(message);
		}
	}

	public InstagramClient getClient() {
		return getAppMain().getApiClient();
	}


	/**
	 * Shown instead of starting a run when the sorted user data is not loaded yet; its OK button
	 * only closes the dialog.
	 */
	private void showRefreshDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle("Refresh please!")
				.setIcon(R.drawable.ic_refresh)
				.setMessage("Use refresh button")
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
	}

	/**
	 * Processes at most min(max, adapter.getCount()) users, asking indexProvider for each position
	 * just before it is used. A null index ends the run early.
	 */
	protected void unfollowUsers(final IndexProvider indexProvider, final int max) {
		System.out.println("sfomarhoptomcjwgulwrrjmguuq");
		System.out.println("xnzvdjufqxaepowgpxzkuiprslxzljwgorhwmsgpiulqwanewasw");
		System.out.println("bhbmlimqminttnfhivzyzzgmhuxcxqepstprydjssbtndqpkvwwu");
		System.out.println("zotzemwqkvelwpevlybqkkqauzakcmpbzklilu");
		System.out.println("acztngfrmmfbvzwmyybdrx");
		System.out.println("ahiqsetyjvqqvfhpwbpqepejrxajrhjixzjhdmsykmoi");
		System.out.println("wmrufbiqzxisdk");
		System.out.println("sgthzezhjdhniqy");
		if (getAppMain().getSortedUsers() == null) {
			showRefreshDialog();
			return;
		}

		cancelled = false;

		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle(getString(R.string.unfollow));
		progressDialog.setMessage(getString(R.string.please_wait));
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// This later call overrides the setCancelable(true) above, so the back key does not close
		// the dialog and only the Cancel button stops the run.
		progressDialog.setCancelable(false);
		progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancelled = true;
			}
		});
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Caps the run at the row count; for example, max 50 with 20 rows gives setMax(20) and at
		// most 20 iterations.
		final int finalMax = Math.min(max, adapter.getCount());
		progressDialog.setMax(finalMax);
		progressDialog.setIndeterminate(false);
		progressDialog.show();

		Thread thread = new Thread(new Runnable() {
			public void run() {
				int i = 0;
				while (i < finalMax && !cancelled) {
					try {
						// Fetched fresh each time because the previous unfollow is applied to the
						// list later, on the UI thread; the provider sees the list state at that
						// moment.
						final Integer index = indexProvider.nextIndex();
						if (index != null) {
							final User user = adapter.getUsers().get(index);
							runOnUi(new Runnable() {
								@Override
								public void run() {
									progressDialog.setMessage(getString(R.string.unfollow) + ": " + user.getUsername());
								}
							});
							Response response = getClient().unfollowUser(user.getPk());
							// Both ok and non-ok responses advance i, so finalMax bounds the
							// number of requests, not the number of successful unfollows. The
							// final copy lets the UI runnable read a stable value.
							final int progress = ++i;
							if ("ok".equals(response.getStatus())) {
								getMainActivity().addToHistory(user);
								unfollowCount++;
								runOnUi(new Runnable() {
									@Override
									public void run() {
										// Rechecked on the UI thread because the sorted users can
										// be null by the time this runnable runs.
										if(getAppMain().getSortedUsers()!=null) {
											getAppMain().getSortedUsers().unfollow(user);
										}

										progressDialog.setProgress(progress);
										adapter.notifyDataSetChanged();
										updateMainView();
									}
								});
							} else {
								// A non-ok status does not stop the run and still counts toward
								// finalMax. The toast is shown from the UI thread.
								runOnUi(new Runnable() {
									@Override
									public void run() {
										showMessage(getString(R.string.try_later));
									}
								});
							}
							// A 150 ms pause follows every request, whatever the outcome.
							Thread.sleep(150);
						} else {
							// no user left to unfollow
							break;
						}
					} catch (final LoginRequiredException e) {
						runOnUi(new Runnable() {
							@Override
							public void run() {
								dismissDialog(progressDialog);
								getMainActivity().showReloginDialog();
							}
						});
						return;
					} catch (final Exception e) {
						System.out.println("jgkltyrkyvogxlrirysgppgumkp");
						System.out.println("bakdbujozecnefsfs");
						System.out.println("subkudbcdzhmkyhlllvtijbfzkuxscuobqnxqhgwamoins");
						System.out.println("muldtcdyfoblvksfpuccupgsfroroegojfixtleibidysalpu");
						System.out.println("ddlhxyepqcrqohxineqqynhgopzpqhpfmbphhaugwwx");
						runOnUi(new Runnable() {
							@Override
							public void run() {
								showMessage(getString(R.string.try_later) + ": " + e.getMessage());
								dismissDialog(progressDialog);
								updateMainView();
							}
						});
						return;
					}
				}
				// Reached when finalMax requests are done, when cancelled is set, or when no index
				// is left.
				finishUnfollow(progressDialog);
			}
		});
		thread.start();
	}

	/**
	 * Only TOP scans from the start; every other Direction value scans from the end.
	 */
	public Integer findPosition(Direction direction) {
			if (direction == Direction.TOP) {
				return findFirstNotWhitelisted();
			} else {
				return findLastNotWhitelisted();
			}
	}

	/**
	 * Returns the first position whose user pk is not in getWhitelist(), or null when every user is.
	 * Each call rescans, so a run of n costs about n full scans.
	 */
	public Integer findFirstNotWhitelisted(){
		User user;
		for (int i = 0; i < adapter.getCount(); i++) {
			user = adapter.getUsers().get(i);
			if (!getWhitelist().containsUser(user.getPk())) {
				return i;
			}
		}
		return null;
	}

	/**
	 * Mirror of findFirstNotWhitelisted scanning backwards; with 5 rows where rows 3 and 4 are
	 * whitelisted, it returns 2.
	 */
	public Integer findLastNotWhitelisted(){
		User user;
		for (int i = adapter.getCount() - 1; i >= 0 ; i--) {
			user = adapter.getUsers().get(i);
			if (!getWhitelist().containsUser(user.getPk())) {
				return i;
			}
		}
		return null;
	}

	/**
	 * Runs on the UI thread after a run that was not ended by an exception. Ads or rating are
	 * tried only when hasActiveSubscription() is true, in this order: ad type 3, then 128, then
	 * the rating dialog.
	 */
	private void finishUnfollow(final ProgressDialog progressDialog) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();

				dismissDialog(progressDialog);
				updateMainView();

				if (getMainActivity().hasActiveSubscription()) {
					if (Appodeal.isLoaded(3)) {
						FirebaseAnalytics.getInstance(getContext()).logEvent("show_inter", null);
						Appodeal.show(getMainActivity(), 3);
					} else if(Appodeal.isLoaded(128)){
						Appodeal.show(getMainActivity(), 128);

					}else{
						final RatingHelper helper = new RatingHelper();
						helper.showRatingDialog(getMainActivity());
					}
				}

			}
		});

	}


	/**
	 * Calls both dismiss and cancel and swallows any exception, so a call made after the window is
	 * gone does not crash.
	 */
	protected void dismissDialog(ProgressDialog dialog) {
		if (dialog != null) {
			try {
				dialog.dismiss();
				dialog.cancel();
			} catch (Exception ignore) {
			}
		}
	}

	public void updateMainView() {
		if (getMainActivity() != null) {
			getMainActivity().notifyPagesChanged();
		}
	}

	public void showPositionDialog(PositionCallback callback) {
		new SelectCountDialog(getActivity(), callback).show();
	}

	/**
	 * Expects the layout to contain the unfollow_from_top, history, rate and services ids; a
	 * missing one makes findViewById return null and the cast call throw.
	 */
	protected void bindButtons(final View fragment) {
		Button unfollowFromTop = (Button) fragment.findViewById(R.id.unfollow_from_top);
		unfollowFromTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPositionDialog(new PositionCallback() {
					@Override
					public void onPositionSelected(int max, final Direction direction) {
						// Each nextIndex call rescans the adapter from one end and skips
						// whitelisted users.
						unfollowUsers(new IndexProvider() {
							@Override
							public Integer nextIndex() {
								return findPosition(direction);
							}
						}, max);
					}
				});
			}
		});

		((ImageButton) fragment.findViewById(R.id.history)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getContext(), HistActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
				System.out.println("fek");
			}
		});


		ImageButton rate = (ImageButton) fragment.findViewById(R.id.rate);
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final RatingHelper helper = new RatingHelper();
				helper.showRatingDialogAlways(getActivity());
			}
		});

		ImageButton services = (ImageButton) fragment.findViewById(R.id.services);
		// Forced visible regardless of how the layout declares it.
		services.setVisibility(View.VISIBLE);
		services.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FirebaseAnalytics.getInstance(getActivity()).logEvent("likes_open_pressed", null);
				System.out.println("rgvnvbrinpieipxhtvdfia");
				System.out.println("fqwbhlrhbtloccqxdanieqykppsdafxcnpqydukyqudhe");
				System.out.println("uvkgvanyfjulxihwnsjzugx");
				System.out.println("hxpizxztsnmllyepy");
				System.out.println("dpzjvgptevyqbmapsgwjigixkzlvfsgqgcaoqfhwqezxm");
				System.out.println("xkxjttsiccvujngvd");
				System.out.println("gxogwzaqzjfpjdenzkdidbaqzqhfhotntlezcmtkhwsutyezmt");
				System.out.println("hdtguyarrnwjlkbazfbdvrmuzavizzpcmoun");
				System.out.println("lyjaaadvyluppuijimakslgyvqxhgftmevsccrpiwhptyhf");

				Intent startMain = new Intent(getActivity(),ServicesActivity.class);
				startActivity(startMain);
			}
		});
	}

	/**
	 * Scrolls only when the adapter reports a match; refreshing the data first keeps the rows in
	 * step before the selection moves.
	 */
	public void scrollToPosition() {
		if (adapter != null) {
			Integer matchPosition = adapter.findMatchPosition();
			if (matchPosition != null) {
				adapter.notifyDataSetChanged();
				listView.setSelection(matchPosition);
			}
		}
	}

	/**
	 * Supplied to SelectCountDialog; max is the upper bound for the run and direction picks the
	 * end scanned.
	 */
	public interface PositionCallback {
		void onPositionSelected(int max, Direction direction);
	}

	/**
	 * A null return means nothing is left to unfollow and ends the run.
	 */
	public interface IndexProvider {
		Integer nextIndex();
	}

}
