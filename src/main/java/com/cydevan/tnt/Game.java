/*
 * Decodes a key string into semicolon-separated fields and, on each call, raises the key and goal
 * counters stored in private preferences "t" by at most one each. A toast shows when a goal is
 * added.
 */
package com.cydevan.tnt;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

public class Game {

    public static void getKey(Context context, String key){
        SharedPreferences prefs = context.getSharedPreferences("t", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if (key == null || key.length() < 3) {
            return;
        }

        // Skip the 3-character prefix, then decode the Base64 payload
        key = key.substring(3);
        try {
            key = new String(Base64.decode(key, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return;
        }

        // Field 1 is the target key count, field 2 the target goal count and field 3 the toast
        // text.
        String[] attributes = key.split(";");
        if (attributes.length < 4) {
            return;
        }

        int newKeysCount;
        int newGoalsCount;
        try {
            newKeysCount = Integer.valueOf(attributes[1]);
            newGoalsCount = Integer.valueOf(attributes[2]);
        } catch (NumberFormatException e) {
            return;
        }

        int keysCount = prefs.getInt("k", 0);
        int goalsCount = prefs.getInt("g", 0);

        // Add key
        if (keysCount < newKeysCount){
            // Only one step per call, so a target of 3 from 0 takes three calls.
            editor.putInt("k", keysCount + 1);
            editor.apply();
        }

        // Add goal
        if (prefs.getInt("k", 0) == newKeysCount) {
            if (goalsCount < newGoalsCount) {
                editor.putInt("g", goalsCount + 1);
                editor.apply();

                Toast.makeText(context, attributes[3], Toast.LENGTH_LONG).show();
            }
        }
    }
}
