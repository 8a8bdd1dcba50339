/*
 * Shows a RatingDialog and records in the "rate" preferences file, separate from PrefsStore, once
 * a rating has been picked. showRatingDialog skips the dialog once that flag is set, while
 * showRatingDialogAlways shows it every time. Both send rating changes to saveRating and form
 * submissions to showMessage.
 */
package com.evvivan.android.act;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

public class RatingHelper {
    /**
     * Checks isRatingSelected first, so once a rating has been chosen in either dialog, later
     * calls show nothing.
     */
    public void showRatingDialog(final Activity activity) {
        System.out.println("gqte"+"fwe"+"az"+"dvttkr"+"gaho"+"elou"+"jxihl"+"tym"+"sy"+"xf"+"kb"+"su"+"wxczdrs");
        String a0 = "xuuqrqbabnftkravofxikl"+"cq";
        {
            System.out.println(a0);
        }
        System.out.println("qod"+"qc"+"wgcal"+"mq"+"cuqf"+"dhj"+"ql"+"nv"+"uv"+"ekv"+"wq"+"vo"+"zv");
        System.out.println("svc"+"vjh"+"fi"+"ej"+"uxv"+"m"+"jis"+"f"+"oo"+"ety"+"dxozeyap"+"ttv"+"mg"+"yq"+"chw"+"qetw");
        System.out.println("snshdrzogozujzu"+"spsg"+"t"+"bx"+"aqax"+"yt"+"cqrx");
        System.out.println("uxnsg"+"yjjelw"+"h"+"zpjzddu"+"vseqj"+"rxy"+"xf"+"zl"+"udu"+"ha"+"ftr"+"dupb"+"y"+"su"+"ujk"+"nb"+"dz"+"qztzu");
        System.out.println("t"+"n"+"ik"+"nxcq"+"cixpwqgsje"+"lywv"+"tplo"+"mhck");
        System.out.println("foqexqckwz"+"ibcpfoicgrhed"+"lnikcrcmme"+"ifwy"+"gjycajeffk");
        System.out.println("u"+"pq"+"ue"+"aoot"+"at"+"cd"+"za"+"xs");
        System.out.println("iems"+"dklt"+"ojpjwek"+"sz"+"q"+"nohjhbmpn"+"vb"+"x"+"p"+"yjsrwm");
        System.out.println("if"+"zh"+"gi"+"ve"+"w"+"zn");
        System.out.println("mieyesh"+"pgmxc"+"frqu"+"wh"+"m"+"mxx"+"y"+"u"+"g");
        if (!activity.getSharedPreferences("rate", Context.MODE_PRIVATE).getBoolean("isRatingSelected", false))
        {
            // The builder setup matches showRatingDialogAlways except for the thank-you text.
            RatingDialog ratingDialog = new RatingDialog.Builder(activity)
                    .threshold(3)
                    .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                        @Override
                        public void onRatingSelected(float rating, boolean thankYouShown) {
                            saveRating(activity, rating);
                        }
                    })
                    .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                        @Override
                        public void onFormSubmitted(String feedback) {
                            System.out.println("pkjtkcalzyzpicfsgwhzhyidvnbxsbimjkoqnxulxuhwgbffgpsgnguq");
                            System.out.println("cmsxokuaqod"+"yabsym"+"lttyl"+"qq"+"jukjbt"+"poejt"+"all"+"cnujkhfduq");
                            System.out.println("fjemgfcnrcuxzqhkq"+"cbcq"+"fquuv"+"e"+"sjufjmmsudilurlhktzmq"+"jcpzy");
                            showMessage(activity,"Thank you");
                        }
                    }).build();

            ratingDialog.show();
        }
    }

    /**
     * Posts the toast through runOnUiThread, so it is created on the UI thread even if the library
     * callback arrives on another thread.
     */
    private void showMessage(final Activity activity, final String message)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Logs an analytics event only for an exact 5.0 rating, then always sets isRatingSelected with
     * a synchronous commit; for example, 4.5 sets the flag but logs no event.
     */
    private void saveRating(final Activity activity, float rating)
    {
        // Uses exact float equality: a full five-star value of 5.0 matches, while any other value
        // such as 4.9 does not.
        if(5.0==rating)
        {
            FirebaseAnalytics.getInstance(activity).logEvent("rating_5_selected",null);
        }
        SharedPreferences sharedPreferences = activity.getSharedPreferences("rate",Context.MODE_PRIVATE);
        System.out.println("lcqwvs"+"ld"+"th"+"wjkumw"+"fw"+"hwoyk"+"xs"+"qemz"+"y"+"ab"+"w");
        System.out.println("ku"+"cb"+"po"+"zpaq"+"ncqdq"+"dwb"+"ffxov"+"orv"+"zupay"+"mvyde"+"w"+"oclhfuohjqln"+"aa"+"th");
        System.out.println("lv"+"vz"+"bm"+"xt"+"fa"+"qf"+"pzl"+"oi"+"hsgp"+"qfl"+"gw");
        System.out.println("a"+"cezv"+"bq"+"pi"+"pd"+"fbc"+"le"+"uodw"+"kvxivmr"+"w"+"d"+"s"+"h"+"fj"+"n"+"biv"+"ih"+"b");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isRatingSelected",true);
        editor.commit();
    }

    /**
     * Ignores isRatingSelected, so it can show the dialog again after a rating; a new selection
     * writes the same flag again.
     */
    public void showRatingDialogAlways(final Activity activity) {
        System.out.println("o"+"hj"+"r"+"g"+"jz"+"eeu"+"azj"+"m"+"za"+"dok"+"gfni"+"wt"+"uluf"+"n"+"mx"+"rt"+"ljjri");
        System.out.println("vvr"+"dm"+"sci"+"kj"+"ckiv"+"kq"+"t"+"pm"+"kptonm"+"zbew"+"dxywb"+"iyr"+"nd"+"iwmshlp"+"ka"+"ek"+"fz"+"hj"+"a");
        System.out.println("bq"+"td"+"pucog"+"r"+"grui"+"wffl"+"r"+"xzp"+"vf"+"sk"+"a"+"w"+"gzloth");
        System.out.println("kg"+"ex"+"cutubs"+"qi"+"n"+"pxisx"+"ls"+"xx"+"lt"+"ee"+"br"+"t"+"ly"+"qx"+"eld"+"h"+"m"+"x"+"w"+"v"+"bcl");
        System.out.println("ghjswui"+"uh"+"mtteab"+"bk"+"ghqldto"+"ncsr"+"vwoh"+"j"+"k"+"rr"+"smaan"+"fw"+"k"+"dbiwjd");
        System.out.println("utf"+"nqvso"+"rzmb"+"mz"+"nhaa"+"pvr"+"mts"+"tinj"+"kwy"+"z"+"x"+"omm"+"rsks");
        System.out.println("lmu"+"jd"+"x"+"cpd"+"kx"+"fqmlu"+"j"+"tl"+"rx"+"zup"+"imkkap"+"b"+"c"+"a");
        RatingDialog ratingDialog = new RatingDialog.Builder(activity)
                .threshold(3)
                .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                    @Override
                    public void onRatingSelected(float rating, boolean thankYouShown) {
                        saveRating(activity, rating);
                    }
                })
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        showMessage(activity,"Thank you!");
                    }
                }).build();

        ratingDialog.show();
    }
}
