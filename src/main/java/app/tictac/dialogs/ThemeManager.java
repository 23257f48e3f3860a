/*
 * Holds six board themes, each with X/O icons, move sounds and optional animations, in a static
 * map keyed 1 to 6, and keeps unlock and selection state in default SharedPreferences. The
 * constructor rebuilds every entry, loads the unlock flags for themes 3 to 6 from thm_state_ keys
 * and marks the theme saved under tid_active as selected. setActiveTheme and unlockTheme change
 * both the map and the stored keys. Because the map is static, each new ThemeManager replaces the
 * entries that every other instance sees.
 */
package app.tictac.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.cyvelia.cooltictac.R;

import java.util.HashMap;

public class ThemeManager {
    
    public Context context;
    /**
     * Shared by all instances; the constructor replaces the six entries rather than merging with
     * them.
     */
    public static HashMap<Integer, ThemeEntry> themes = new HashMap<>();
    /**
     * Stays 1 until the constructor reads tid_active.
     */
    public int activeThemeId = 1;

    
    public static class ThemeEntry {
        
        public boolean unlocked = false;
        public boolean selected = false;
        public int stringId;
        public int iconX;
        public int iconO;
        public int moveSoundX;
        public int moveSoundO;
        /**
         * -1 means no animation for that mark. Every entry that sets an animation also sets
         * animated to true.
         */
        public int xAnimation = -1;
        public int oAnimation = -1;
        public boolean animated = false;
    }

    
    public ThemeManager(Context context) {
        this.context = context;
        
        for (int i = 1; i <= 6; i++) {
            ThemeEntry entry;
            entry = new ThemeEntry();
            // These default sounds are overridden by every case except theme 1.
            entry.moveSoundX = R.raw.move_x;
            entry.moveSoundO = R.raw.move_o;
            switch (i) {
                case 1:
                    entry.stringId = R.string.theme_id1;
                    entry.iconX = R.drawable.x;
                    entry.iconO = R.drawable.o;
                    entry.unlocked = true;
                    break;
                    
                case 2:
                    entry.stringId = R.string.theme_id2;
                    entry.iconX = R.drawable.metallic_x;
                    entry.iconO = R.drawable.metallic_o;
                    entry.moveSoundX = R.raw.changexo;
                    entry.moveSoundO = R.raw.mettalic_move_o;
                    entry.unlocked = true;
                    break;
                    
                case 3:
                    entry.stringId = R.string.theme_id3;
                    entry.iconX = R.drawable.piratex;
                    entry.iconO = R.drawable.pirateo;
                    entry.moveSoundX = R.raw.pirate_x;
                    entry.moveSoundO = R.raw.pirate_o;
                    entry.oAnimation = R.anim.wave_effect;
                    entry.animated = true;
                    break;
                    
                case 4:
                    entry.stringId = R.string.theme_id4;
                    entry.iconX = R.drawable.swordx;
                    entry.iconO = R.drawable.swordo;
                    entry.moveSoundX = R.raw.sword_x;
                    entry.moveSoundO = R.raw.sword_o;
                    entry.xAnimation = 1001;
                    entry.oAnimation = R.anim.vibrate_effect;
                    entry.animated = true;
                    break;
                    
                case 5:
                    entry.stringId = R.string.theme_id5;
                    entry.iconX = R.drawable.skull_x;
                    entry.iconO = R.drawable.skull_o;
                    entry.moveSoundX = R.raw.skull_x;
                    entry.moveSoundO = R.raw.skull_o;
                    entry.oAnimation = R.anim.wave_effect;
                    entry.animated = true;
                    break;
                    
                case 6:
                    entry.stringId = R.string.theme_id10;
                    entry.iconX = R.drawable.plant_zombie_x;
                    entry.iconO = R.drawable.plant_zombie_o;
                    entry.moveSoundX = R.raw.plant_zomb_x;
                    entry.moveSoundO = R.raw.plant_zomb_o;
                    entry.oAnimation = R.anim.wobble_effect_rotate_x;
                    entry.animated = true;
                    break;
            }
            themes.put(i, entry);
        }
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        // themes 1 and 2 are always unlocked; the others keep their state in preferences
        for (int i = 3; i <= 6; i++) {
            // For example, theme 4 reads thm_state_4; a missing key leaves that theme locked.
            boolean unlocked = prefs.getBoolean("thm_state_" + Integer.toString(i), false);
            ThemeEntry entry = themes.get(i);
            if (entry != null) {
                entry.unlocked = unlocked;
            }
        }
        
        int selectedId = prefs.getInt("tid_active", 1);
        // A saved id above 6 falls back to 1. An id below 1 finds no entry, so no theme is marked
        // selected, while activeThemeId still takes that id.
        if (selectedId > 6) selectedId = 1;
        ThemeEntry entry = themes.get(selectedId);
        if (entry != null) entry.selected = true;
        activeThemeId = selectedId;
    }
    
    /**
     * Marks id as the only selected theme and unlocks it in memory, then saves it under
     * tid_active. Only tid_active is written, so after the next load the theme's unlock state
     * comes from its thm_state_ key.
     */
    public void setActiveTheme(int id) {
        int i;
        ThemeEntry entry;
        // Ids above 6 skip the map but are still saved and made active; the constructor turns such
        // a saved id into 1 on the next load.
        if (id <= 6) {
            for (i = 1; i <= 6; i++) {
                entry = themes.get(i);
                if (entry != null) {
                    if (i == id) {
                        
                        entry.selected = true;
                        entry.unlocked = true;
                    } else {
                        entry.selected = false;
                    }
                }
            }
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("tid_active", id);
        editor.apply();
        activeThemeId = id;
    }
    
    /**
     * Unlocks the entry when id is at most 6 and always stores thm_state_ for the id as true. The
     * constructor reads these keys back only for ids 3 to 6.
     */
    public void unlockTheme(int id) {
        ThemeEntry entry;
        if (id <= 6) {
            entry = themes.get(id);
            if (entry != null) {
                entry.unlocked = true;
            }
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("thm_state_" + Integer.toString(id), true);
        editor.apply();
    }
}
