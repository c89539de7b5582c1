/*
 * Builds a tweet from the strings ws, we, dur and cal and posts it through the active Twitter
 * session. Only the LITE edition does anything; other editions return without building or posting.
 * The text depends on which arguments are non-null. After that a fixed app hash tag is appended,
 * and then a tag chosen from ws, with one tag table for the ALPHA release channel and another for
 * every other channel. Posting needs an active session and runs asynchronously, and
 * TweetPostCallback reports the outcome.
 */
package com.braterel.iwo.SocialMedia;

import android.content.Context;

import com.braterel.iwo.AppFlags;
import com.braterel.iwo.EditionType;
import com.braterel.iwo.ReleaseChannel;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.services.StatusesService;

// used to categorize static method that provide features of the Twitter API

public class TwitterShareHelper {

    // Public methods

    static public void postTweet(String ws, String we, String dur, String cal, Context context) {

        // Position of ws in the name table below; -1 means no name matched, and then the index
        // switch appends nothing.
        int tagIndex;
        // Grown by concatenation at each step; the final value is the whole tweet text, sent in
        // one update.
        String message;

        // Outside the LITE edition no message is built and nothing is posted.
        if (AppFlags.edition == EditionType.LITE) {

            // create the tweet
            if (ws!= null && we != null && dur != null && cal != null) { // fill in track info to the share message
                // The branches go from most to fewest non-null fields, and each needs every
                // earlier field too. For example, dur set but we null falls through to the empty
                // message.
                message = "iWo! Finished " + ws + " doing " + we + "! Burned " + cal + " kCal in " + dur + "!";
            }
            else if (ws!= null && we != null && dur != null) { // fill in track info to the share message
                // Used when only cal is null. For example, ws="Running", we="Intervals", dur="30
                // min" gives a text ending "Finished Running doing Intervals for 30 min!".
                message = "iWo! Finished " + ws + " doing " + we + " for " + dur + "!";
            }
            else if (ws!= null && we != null) { // fill in track info to the share message
                message = "iWo! Just finished " + ws + " doing " + we + "!";
            }
            else { // do not fill in track info to share message
                // With ws or we missing, the text starts empty, so after the appended tags the
                // tweet begins with a space and holds only hash tags.
                message = "";
            }

            // add hash tags to the tweet, if applicable, depending on the release channel
            message = message + " #iWoSmart"; // app hash tag added to all user tweets
            // The channel chooses only which tag table is used; the main text and the app hash tag
            // are the same on every channel.
            if (AppFlags.channel == ReleaseChannel.ALPHA) { // use release tags for alpha channel
                // A switch on a null String throws NullPointerException, so without ws only the
                // app tag is added.
                if (ws != null) { //exercise program hash tags
                    // Reset before the lookup so a name missing from the table leaves -1.
                    tagIndex = -1;

                    // Names must match exactly, including case and spacing; "running" in lower
                    // case matches nothing and adds no tag.
                    switch (ws) {
                        // A name added here needs a matching case in the index switch below, or
                        // its index adds nothing.
                        case "FOCUS T-25" :
                            tagIndex = 0;
                            break;
                        case "Insanity" :
                            tagIndex = 1;
                            break;
                        case "P90X" :
                            tagIndex = 2;
                            break;
                        case "P90X3" :
                            tagIndex = 3;
                            break;
                        case "Workout" :
                            tagIndex = 4;
                            break;
                        case "BeFit-30 Day Fat Burn" :
                            tagIndex = 5;
                            break;
                        case "BeFit-In 30 Extreme" :
                            tagIndex = 6;
                            break;
                        case "BeFit-Intensity" :
                            tagIndex = 7;
                            break;
                        case "Quick workout" :
                            tagIndex = 8;
                            break;
                        case "Climbing" :
                            tagIndex = 9;
                            break;
                        case "Cycling" :
                            tagIndex = 10;
                            break;
                        case "Dancing" :
                            tagIndex = 11;
                            break;
                        case "HIIT" :
                            tagIndex = 12;
                            break;
                        case "Racket Sport" :
                            tagIndex = 13;
                            break;
                        case "Running" :
                            tagIndex = 14;
                            break;
                        case "Team Sport" :
                            tagIndex = 15;
                            break;
                        case "Weightlifting" :
                            tagIndex = 16;
                            break;
                        case "Yoga" :
                            tagIndex = 17;
                            break;
                    }

                    // Turns the index into an alpha-channel suffix. Each suffix starts with a
                    // space and has no '#' prefix.
                    switch (tagIndex) {
                        case 0 : // T-25
                            message = message + " T-xx";
                            break;
                        case 1 : // Insanity
                            message = message + " Ins-xx";
                            break;
                        case 2 : // P90X
                            message = message + " P-9x";
                            break;
                        case 3 : // P90X3
                            message = message + " P-9x3";
                            break;
                        case 4 : // Workout
                            message = message + " P-xx";
                            break;
                        case 5 : // Befit 30 day fat burn
                            message = message + " BF-xx";
                            break;
                        case 6 : // BeFit In 30 Extreme
                            message = message + " BFE-xx";
                            break;
                        case 7 : // BeFit Intensity
                            message = message + " BFi-xx";
                            break;
                        case 8 : // Quick Workout
                            message = message + " qw-xx";
                            break;
                        case 9 : // Climbing
                            message = message + " climbing-xx";
                            break;
                        case 10 : // Cycling
                            message = message + " cycling-xx";
                            break;
                        case 11 : // Dancing
                            message = message + " dancing-xx";
                            break;
                        case 12 : // HIIT
                            message = message + " hiit-xx";
                            break;
                        case 13 : // Racket sport
                            message = message + " hiit-xx";
                            break;
                        case 14 : // Running
                            message = message + " run-xx";
                            break;
                        case 15 : // Team sport
                            message = message + " teamsport-xx";
                            break;
                        case 16 : // Weightlifting
                            message = message + " Weightlifting-xx";
                            break;
                        case 17 : // Yoga
                            message = message + " Weightlifting-xx";
                            break;
                    }
                }

            } else { // using release channel, not alpha channel hash tags
                // Same null guard and name lookup as the alpha branch. The two name tables must
                // stay identical, or the same ws will give different indexes on different
                // channels.
                if (ws != null) { // exercise program hash tags
                    tagIndex = -1;
                    // As in the alpha branch, only exact, case-sensitive names give an index;
                    // anything else leaves -1 and adds no tag.
                    switch (ws) {
                        case "FOCUS T-25" :
                            tagIndex = 0;
                            break;
                        case "Insanity" :
                            tagIndex = 1;
                            break;
                        case "P90X" :
                            tagIndex = 2;
                            break;
                        case "P90X3" :
                            tagIndex = 3;
                            break;
                        case "Workout" :
                            tagIndex = 4;
                            break;
                        case "BeFit-30 Day Fat Burn" :
                            tagIndex = 5;
                            break;
                        case "BeFit-In 30 Extreme" :
                            tagIndex = 6;
                            break;
                        case "BeFit-Intensity" :
                            tagIndex = 7;
                            break;
                        case "Quick workout" :
                            tagIndex = 8;
                            break;
                        case "Climbing" :
                            tagIndex = 9;
                            break;
                        case "Cycling" :
                            tagIndex = 10;
                            break;
                        case "Dancing" :
                            tagIndex = 11;
                            break;
                        case "HIIT" :
                            tagIndex = 12;
                            break;
                        case "Racket Sport" :
                            tagIndex = 13;
                            break;
                        case "Running" :
                            tagIndex = 14;
                            break;
                        case "Team Sport" :
                            tagIndex = 15;
                            break;
                        case "Weightlifting" :
                            tagIndex = 16;
                            break;
                        case "Yoga" :
                            tagIndex = 17;
                            break;
                    }

                    // Turns the index into release hash tags. For example, ws="Running" gives
                    // index 14 and appends " #run". Some indexes share a suffix, such as 4 and 8,
                    // or 5, 6 and 7.
                    switch (tagIndex) {
                        case 0 : // T-25
                            // Indexes 0 to 3 and 5 to 7 each append two tags, the second being
                            // #hiit; index 12 appends #hiit alone.
                            message = message + " #T25 #hiit";
                            break;
                        case 1 : // Insanity
                            message = message + " #Insanty #hiit";
                            break;
                        case 2 : // P90X
                            message = message + " #P90X #hiit";
                            break;
                        case 3 : // P90X3
                            message = message + " #P90x3 #hiit";
                            break;
                        case 4 : // Workout
                            message = message + " #workout";
                            break;
                        case 5 : // Befit 30 day fat burn
                            message = message + " #beFit #hiit";
                            break;
                        case 6 : // BeFit In 30 Extreme
                            message = message + " #beFit #hiit";
                            break;
                        case 7 : // BeFit Intensity
                            message = message + " #beFit #hiit";
                            break;
                        case 8 : // Quick Workout
                            message = message + " #workout";
                            break;
                        case 9 : // Climbing
                            message = message + " #climbing";
                            break;
                        case 10 : // Cycling
                            message = message + " #cycling";
                            break;
                        case 11 : // Dancing
                            message = message + " #dancing";
                            break;
                        case 12 : // HIIT
                            message = message + " #hiit";
                            break;
                        case 13 : // Racket sport
                            message = message + " #racket";
                            break;
                        case 14 : // Running
                            message = message + " #run";
                            break;
                        case 15 : // Team sport
                            message = message + " #teamsport";
                            break;
                        case 16 : // Weightlifting
                            message = message + " #weightlifing";
                            break;
                        case 17 : // Yoga
                            message = message + " #yoga";
                            break;
                    }

                }

            }

            // posts the tweet to Twitter
            TwitterSession twitterSession = TwitterCore.getInstance().getSessionManager().getActiveSession();

            // With no logged-in session nothing is posted and the user sees nothing, because the
            // callback that shows the Toast is only created inside this check.
            if (twitterSession != null) {
                // The API client is bound to this session, so the tweet is posted as the logged-in
                // user; a null service skips the post without any message.
                StatusesService statusesService = TwitterCore.getInstance().getApiClient(twitterSession).getStatusesService();
                if(statusesService != null) {
                    // Only the status text is passed; every other optional update parameter is
                    // null. The call returns at once, and the result arrives later in
                    // TweetPostCallback, which shows a Toast on context.
                    statusesService.update(message,null, null,null,
                            null,null,null,null,null,
                            new TweetPostCallback(context)
                    );
                }
            }

        }

    }

}
