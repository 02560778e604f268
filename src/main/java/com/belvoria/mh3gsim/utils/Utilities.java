/*
 * Helpers around settings, search setup and charm files. Label lookups map a stored choice value
 * to its display text through paired resource arrays. getSearchParam reads the search-related
 * preferences through Preferences and builds a SearchParam, including the skill list and per-slot
 * excluded equipment resolved to names through MHMaster. The charm helpers save MHMaster.ALLCHARM
 * into preferences, export it as a numbered Shift_JIS CSV file on external storage, list the CSV
 * files there and read one back as a single string. Failures are reported with a toast and a null
 * or early return.
 */
package com.belvoria.mh3gsim.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.belvoria.mh3gsim.R;
import com.belvoria.mh3gsim.core.entity.SearchParam;
import com.belvoria.mh3gsim.core.parser.AEquips;
import com.belvoria.mh3gsim.core.parser.CharmBlock;
import com.belvoria.mh3gsim.core.parser.Deco;
import com.belvoria.mh3gsim.core.parser.MHMaster;
import com.belvoria.mh3gsim.core.util.Rank;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class Utilities {

    /**
     * Directory under the external storage root, used for both export and import.
     */
    private static final String SDCARD_DIR = "mh3gskillsim";

    private static final String SUFFIX = ".csv";

    private static final String TAG = "Utilities";

    private Utilities() {
    }

    /**
     * Walks entryValues and returns the entry at the same index, so the two arrays must be
     * parallel: if value equals entryValues[2], the result is entries[2]. Returns "" when no value
     * matches. The four label methods below work the same way with their own arrays.
     */
    public static String getSexLabel(Resources resources, String value) {
        String[] entryValues = resources.getStringArray(R.array.sex_entryvalues);
        String[] entries = resources.getStringArray(R.array.sex_entries);

        int i = 0;
        for (String ev : entryValues) {
            if (ev.equals(value)) {
                return entries[i];
            }
            i++;
        }
        return "";
    }

    public static String getTypeLabel(Resources resources, String value) {
        String[] entryValues = resources.getStringArray(R.array.type_entryvalues);
        String[] entries = resources.getStringArray(R.array.type_entries);

        int i = 0;
        for (String ev : entryValues) {
            if (ev.equals(value)) {
                return entries[i];
            }
            i++;
        }
        return "";
    }

    public static String getWeaponSlotLabel(Resources resources, String value) {
        String[] entryValues = resources.getStringArray(R.array.weapon_slot_entryvalues);
        String[] entries = resources.getStringArray(R.array.weapon_slot_entries);

        int i = 0;
        for (String ev : entryValues) {
            if (ev.equals(value)) {
                return entries[i];
            }
            i++;
        }
        return "";
    }

    public static String getRankLabel(Resources resources, String value) {
        String[] entryValues = resources.getStringArray(R.array.rank_entryvalues);
        String[] entries = resources.getStringArray(R.array.rank_entries);

        int i = 0;
        for (String ev : entryValues) {
            if (ev.equals(value)) {
                return entries[i];
            }
            i++;
        }
        return "";
    }

    public static String getVillageLabel(Resources resources, String value) {
        String[] entryValues = resources.getStringArray(R.array.village_entryvalues);
        String[] entries = resources.getStringArray(R.array.village_entries);

        int i = 0;
        for (String ev : entryValues) {
            if (ev.equals(value)) {
                return entries[i];
            }
            i++;
        }
        return "";
    }


    public static SearchParam getSearchParam(Context context) {
        SearchParam param = new SearchParam();
        param.ganba = 2000;
        param.isUseJyogai = true;
        // matome is true when the display-regist preference is off, which is its default.
        param.matome = Preferences.getDisplayRegistOnResultList(context) == false;

        Log.d(TAG, "matome:" + param.matome);

        String rank = Preferences.getRank(context);
        // Every numeric preference is parsed with Integer.parseInt, so a stored non-numeric value
        // throws NumberFormatException out of this method. With the defaults, rank "8" and village
        // "10" become Rank(8) and Rank(10).
        param.hunterRank = new Rank(Integer.parseInt(rank));
        String village = Preferences.getVillage(context);
        param.villageRank = new Rank(Integer.parseInt(village));
        String sex = Preferences.getSex(context);
        param.sex = Integer.parseInt(sex);
        String type = Preferences.getType(context);
        param.type = Integer.parseInt(type);
        String weaponSlot = Preferences.getWeaponSlot(context);
        param.autoSearch = Integer.parseInt(weaponSlot);


        // A null or empty skills string yields an empty array; any non-numeric entry throws.
        String skills = Preferences.getSkills(context);
        int[] skillIntArray = toIntArray(skills);
        param.setSkills(skillIntArray);

        // Slots 0 to 4 are resolved through MHMaster.ALLEQUIP.get(i); slot 5 follows separately
        // through the decoration lookup.
        for (int i = 0; i <= 4; i++) {
            String ee = Preferences.getExcludeEquips(context, param.type, i);
            // Marks the slot as filtered only when some exclusion was saved for it.
            if ("".equals(ee) == false) {
                param.sibori.setIndex(param.type, i, 1);
            }
            // An empty saved string splits into a single "" token whose parse fails and is
            // swallowed below, so an unused slot adds no names. A bad id or a failed lookup
            // likewise skips just that token.
            String[] splited = ee.split(",");
            AEquips aes = MHMaster.ALLEQUIP.get(i);
            for (String s : splited) {
                try {
                    int id = Integer.parseInt(s);
                    String name = aes.get(id).name;
                    Log.d(TAG, "exclude[" + i + "]:" + name);
                    param.sibori.addOut(param.type, i, name);
                } catch (Exception e) {
                    // ignore.
                }
            }
        }
        {
            // decorationはID指定のみ。
            int i = 5;
            // Same per-slot steps as the loop above, for slot 5.
            String ee = Preferences.getExcludeEquips(context, param.type, i);
            if ("".equals(ee) == false) {
                param.sibori.setIndex(param.type, i, 1);
            }
            String[] splited = ee.split(",");
            for (String s : splited) {
                try {
                    int id = Integer.parseInt(s);
                    // getById may return null for an id with no decoration; such ids are skipped.
                    Deco decoById = MHMaster.ALLDECO.getById(id);
                    if (decoById != null) {
                        String name = decoById.name;
                        Log.d(TAG, "exclude[" + i + "]:" + name);
                        param.sibori.addOut(param.type, i, name);
                    }
                } catch (Exception e) {
                    // ignore.
                }
            }
        }

        return param;
    }

    /**
     * For example, "12,5" gives {12, 5}. Each token must parse as an int: an empty token, as in
     * "1,,2", throws NumberFormatException, which is not caught here.
     */
    private static int[] toIntArray(String skills) {
        int[] skillIntArray;
        if (skills == null || "".equals(skills)) {
            skillIntArray = new int[0];
        } else {
            String[] skillArray = skills.split(",");
            skillIntArray = new int[skillArray.length];
            int j = 0;
            for (String s : skillArray) {
                skillIntArray[j++] = Integer.parseInt(s);
            }
        }
        return skillIntArray;
    }

    /**
     * Null is ignored and an IOException from close is swallowed, so calling this from a finally
     * block never throws.
     */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Stores the charm block's save string under the unslotted charms key, replacing any earlier
     * value.
     */
    public static void saveAllCharm(Context context) {
        CharmBlock cb = MHMaster.ALLCHARM;
        String charms = cb.getSaveString();
        Preferences.saveCharms(context, charms);
    }

    /**
     * As saveAllCharm, but under the numbered key for saveSlot.
     */
    public static void saveAllCharmToSlot(Context context, int saveSlot) {
        CharmBlock cb = MHMaster.ALLCHARM;
        String charms = cb.getSaveString();
        Preferences.saveCharms(context, charms, saveSlot);
    }

    /**
     * Requires writable media; a read-only mount counts as unavailable here, unlike in the two
     * import methods. The directory is created if missing, and the success or failure toast names
     * the chosen path.
     */
    public static void exportCharmsToSdCard(Context context) {
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status) == false) {
            Log.d(TAG, "status:" + status);
            Toast.makeText(context, R.string.toast_disable_sdcard, Toast.LENGTH_SHORT).show();
            return;
        }

        File sdcard = Environment.getExternalStorageDirectory();
        File baseDir = new File(sdcard, SDCARD_DIR);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }

        // A fresh file name is picked, so earlier exports are kept.
        File file = getNumberingFile(baseDir);
        Log.d(TAG, "file:" + file.getAbsolutePath());

        OutputStream out = null;
        Writer osw = null;
        try {
            out = new FileOutputStream(file, false);
            // Text is encoded as Shift_JIS, the same encoding the import method reads.
            osw = new OutputStreamWriter(out, "Shift_JIS");
            CharmBlock cb = MHMaster.ALLCHARM;
            String exportString = cb.getExportString();
            osw.write(exportString);
            Log.d(TAG, "export charms:" + exportString);
            String mes = context.getResources().getString(R.string.toast_exported,
                    file.getAbsolutePath());
            Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception thrown", e);
            String mes = context.getResources().getString(R.string.toast_export_failed,
                    file.getAbsolutePath());
            Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();
        } finally {
            // Closing the writer first flushes its buffered characters into the stream. The stream
            // is then closed too, which is harmless if it is already closed.
            close(osw);
            close(out);
        }
    }

    /**
     * Returns charms.csv when that name is free, otherwise the first unused charms(n).csv counting
     * from 1. With charms.csv and charms(1).csv present, the result is charms(2).csv.
     */
    private static File getNumberingFile(File baseDir) {
        File file = new File(baseDir, "charms" + SUFFIX);
        if (file.exists() == false) {
            return file;
        }
        int i = 0;
        do {
            file = new File(baseDir, "charms" + "(" + (++i) + ")" + SUFFIX);
        } while (file.exists());
        return file;
    }

    /**
     * Accepts both read-write and read-only mounts. Returns null with a toast when storage is
     * unavailable, and an empty array when the directory is missing or holds no .csv files.
     */
    public static String[] getImportableFiles(Context context) {
        Log.d(TAG, "getImportableFiles");
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status) == false
                && Environment.MEDIA_MOUNTED_READ_ONLY.equals(status) == false) {
            Log.d(TAG, "status:" + status);
            Toast.makeText(context, R.string.toast_disable_sdcard, Toast.LENGTH_SHORT).show();
            return null;
        }
        File sdcard = Environment.getExternalStorageDirectory();
        File baseDir = new File(sdcard, SDCARD_DIR);

        List<String> fileNameList = new ArrayList<String>();

        // listFiles returns null when the directory does not exist or cannot be read, hence the
        // check. Names come back in the order listFiles gives them, which is not sorted.
        File[] files = baseDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(SUFFIX)) {
                    fileNameList.add(f.getName());
                }
            }
        }

        return fileNameList.toArray(new String[0]);
    }

    /**
     * Returns the file's lines as one string. Returns null when storage is unavailable, the file
     * is missing or reading fails. An empty file yields "" along with the success toast.
     */
    public static String importCharmsFromSdCard(Context context, String fileName) {
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status) == false
                && Environment.MEDIA_MOUNTED_READ_ONLY.equals(status) == false) {
            Log.d(TAG, "status:" + status);
            Toast.makeText(context, R.string.toast_disable_sdcard, Toast.LENGTH_SHORT).show();
            return null;
        }

        File sdcard = Environment.getExternalStorageDirectory();
        File baseDir = new File(sdcard, SDCARD_DIR);
        File file = new File(baseDir, fileName);
        if (file.exists() == false) {
            String mes = context.getResources().getString(R.string.toast_import_file_not_found,
                    file.getAbsolutePath());
            Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();
            return null;
        }

        InputStream in = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            in = new FileInputStream(file);
            isr = new InputStreamReader(in, "Shift_JIS");
            br = new BufferedReader(isr);

            boolean first = true;
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                if (first == false) {
                    sb.append(",");
                }
                // Commas inside a line become semicolons, so that commas separate lines only; the
                // lines "a,b" and "c,d" become "a;b,c;d".
                line = line.replaceAll(",", ";");
                sb.append(line);
                first = false;
            }

            String mes = context.getResources().getString(R.string.toast_imported,
                    file.getAbsolutePath());
            Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();
            return sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "Exception thrown", e);
            String mes = context.getResources().getString(R.string.toast_import_failed,
                    file.getAbsolutePath());
            Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();
        } finally {
            // Closing the buffered reader also closes the reader and stream beneath it; the later
            // calls cover the cases where an outer object was never built.
            close(br);
            close(isr);
            close(in);
        }

        // Reached only after an exception, since the success path returns inside the try.
        return null;
    }

}
