/*
 * Persists several lists in one private SharedPreferences file, each stored as a JSON string under
 * its own key: two Entry lists (playlist and history, picked by DATA_TYPE), Kategorien, Sendungen
 * and String tags. Every operation runs the same cycle: read the key's string, parse it with Gson
 * into a list, change the list in memory, and write the whole list back as JSON with apply(). No
 * list is kept between calls, so the stored JSON string is the only state the methods share.
 */
package com.obledor.obledor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Log;

import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Kategorien;
import com.obledor.obledor.objs.Sendungen;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SharePrefUltis
{
    private SharedPreferences pref;
    private static SharePrefUltis pu;
    private static final  String PREF_NAME = "obledor_data";

    /**
     * Keys under which each list's JSON is stored; the strings must stay exactly as written,
     * including the space in the Kategorien key, or lists saved earlier are no longer found.
     */
    public static final String PLAYLIST_KEY = "playlist_key";
    public static final String HISTORY_KEY = "history_key";
    public static final String KATEGORIEN_KEY = "kategorien _key";
    public static final String SENDUNGEN_KEY = "sendungen_key";
    public static final String TAG_KEY = "tag_key";


    /**
     * Selects which of the two Entry lists getData, deleteData and swap work on.
     */
    public enum DATA_TYPE{
        PLAYLIST,HISTORY
    }


    public SharePrefUltis(@NonNull Context contex){
         // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
         pref = contex.getSharedPreferences(PREF_NAME,0);
    }

    /**
     * Returns pu when it is set; otherwise builds a new instance on the given context.
     */
    public static SharePrefUltis getInstance(@NonNull Context c){
        if (pu == null){
            return new SharePrefUltis(c);
        }
        return pu;
    }

    /**
     * Returns null, not an empty list, when nothing is stored under the key, because Gson parses
     * the empty default string to null; callers must check for null.
     */
    public List<Entry> getData(@NonNull DATA_TYPE type){

        switch (type){

            case PLAYLIST:
                Gson gson = new Gson();
                String json = pref.getString(PLAYLIST_KEY,"");
                // The anonymous TypeToken subclass keeps the full List<Entry> type at runtime
                // despite erasure; with a raw List type Gson would fill the list with maps instead
                // of Entry objects.
                List<Entry> entries = gson.fromJson(json,new TypeToken<List<Entry>>(){}.getType());

                return entries;


            case HISTORY:
                gson = new Gson();
                json = pref.getString(HISTORY_KEY,"");
                entries = gson.fromJson(json,new TypeToken<List<Entry>>(){}.getType());

                return entries;

        }

        return new ArrayList<>();
    }

    /**
     * Like getData, this reader and the two below return null when their key has never been
     * written.
     */
    public List<Kategorien> getKategoriens(){

        Gson gson = new Gson();
        String json = pref.getString(KATEGORIEN_KEY,"");
        List<Kategorien> lst = gson.fromJson(json,new TypeToken<List<Kategorien>>(){}.getType());

        return lst;

    }

    public List<Sendungen> getSendungens(){

        Gson gson = new Gson();
        String json = pref.getString(SENDUNGEN_KEY,"");
        List<Sendungen> lst = gson.fromJson(json,new TypeToken<List<Sendungen>>(){}.getType());

        return lst;

    }

    public List<String> getTags(){

        Gson gson = new Gson();
        String json = pref.getString(TAG_KEY,"");
        List<String> lst = gson.fromJson(json,new TypeToken<List<String>>(){}.getType());

        return lst;

    }


    /**
     * Moves or adds a category to the front, matched by headline: stored [A, B, C] with an
     * incoming B gives [B, A, C], and a new D gives [D, A, B, C]. The incoming object replaces the
     * stored one.
     */
    public void insertData(Kategorien kategorien){

        List<Kategorien> entries;

        Gson gson = new Gson();
        String json = pref.getString(KATEGORIEN_KEY,"");

        entries = gson.fromJson(json,new TypeToken<List<Kategorien>>(){}.getType());

        if (entries != null){

            for (Kategorien e : entries){
                if (e.getHeadline().equals(kategorien.getHeadline())){
                    // Breaking right after the removal ends the for-each loop before its iterator
                    // moves on over the changed list, which would throw
                    // ConcurrentModificationException.
                    entries.remove(e);
                    break;
                }
            }

            entries.add(0,kategorien);

            pref.edit().putString(KATEGORIEN_KEY,gson.toJson(entries)).apply();

        }else {

            // Nothing stored yet: start a list holding only this item.
            List<Kategorien> linkedList = new LinkedList<>();
            linkedList.add(0,kategorien);
            pref.edit().putString(KATEGORIEN_KEY,gson.toJson(linkedList)).apply();
        }

        Log.v("debug",KATEGORIEN_KEY + " commit");

    }


    /**
     * Same move-to-front rule as the Kategorien overload, with items matched on getLable().
     */
    public void insertData(Sendungen sendungen){

        List<Sendungen> entries;

        Gson gson = new Gson();
        String json = pref.getString(SENDUNGEN_KEY,"");

        entries = gson.fromJson(json,new TypeToken<List<Sendungen>>(){}.getType());

        if (entries != null){

            for (Sendungen e : entries){
                if (e.getLable().equals(sendungen.getLable())){
                    entries.remove(e);
                    break;
                }
            }

            entries.add(0,sendungen);

            pref.edit().putString(SENDUNGEN_KEY,gson.toJson(entries)).apply();

        }else {

            List<Sendungen> linkedList = new LinkedList<>();
            linkedList.add(0,sendungen);
            pref.edit().putString(SENDUNGEN_KEY,gson.toJson(linkedList)).apply();
        }

        Log.v("debug",SENDUNGEN_KEY + " commit");

    }


    /**
     * Same move-to-front rule for tags, compared with equals.
     */
    public void insertData(@NonNull String tag){

        List<String> entries;

        Gson gson = new Gson();
        String json = pref.getString(TAG_KEY,"");

        entries = gson.fromJson(json,new TypeToken<List<String>>(){}.getType());

        if (entries != null){

            for (String e : entries){
                if (e.equals(tag)){
                    entries.remove(tag);
                    break;
                }
            }

            entries.add(0,tag);

            pref.edit().putString(TAG_KEY,gson.toJson(entries)).apply();

        }else {

            List<String> linkedList = new LinkedList<>();
            linkedList.add(0,tag);
            pref.edit().putString(TAG_KEY,gson.toJson(linkedList)).apply();
        }

        Log.v("debug",TAG_KEY + " commit");

    }


    /**
     * Appends at the end unless an entry with the same headline exists; unlike the other inserts,
     * an existing entry keeps its place and its stored fields, and the list is written back either
     * way.
     */
    public void insertDataPlaylist(@NonNull Entry e){

        List<Entry> entries;

        Gson gson = new Gson();
        String json = pref.getString(PLAYLIST_KEY,"");
        boolean isExist = false;

        entries = gson.fromJson(json,new TypeToken<List<Entry>>(){}.getType());

        if (entries != null){

            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).getHeadline().equals(e.getHeadline())){
                    isExist = true;
                    break;
                }

            }

            if (!isExist)entries.add(e);

            pref.edit().putString(PLAYLIST_KEY,gson.toJson(entries)).apply();

        }else {

            List<Entry> linkedList = new LinkedList<>();
            linkedList.add(0,e);
            pref.edit().putString(PLAYLIST_KEY,gson.toJson(linkedList)).apply();
        }

        Log.v("debug",PLAYLIST_KEY + " commit");

    }

    /**
     * Moves or adds an entry to the front of the history, matched by headline, then trims the
     * list.
     */
    public void insertDataHistory(@NonNull Entry entry){

        List<Entry> entries;

        Gson gson = new Gson();
        String json = pref.getString(HISTORY_KEY,"");

        entries = gson.fromJson(json,new TypeToken<List<Entry>>(){}.getType());

        if (entries != null){

            for (Entry e : entries){
                if (e.getHeadline().equals(entry.getHeadline())){
                    entries.remove(e);
                    break;
                }
            }

            entries.add(0,entry);

            // One item at most is added per call, so dropping one from the tail keeps the length
            // at 10: ten stored plus a new headline makes 11, and the last, oldest entry goes;
            // re-adding a stored headline leaves the size unchanged.
            if (entries.size() > 10){
                entries.remove(entries.size() - 1);
            }

            pref.edit().putString(HISTORY_KEY,gson.toJson(entries)).apply();

        }else {
            List<Entry> linkedList = new LinkedList<>();
            linkedList.add(0,entry);
            pref.edit().putString(HISTORY_KEY,gson.toJson(linkedList)).apply();
        }

        Log.v("debug",HISTORY_KEY + " commit");

    }

    /**
     * Removes the first entry with the same headline from the chosen list via deleteFollowType.
     */
    public void deleteData(@NonNull Entry entry,@NonNull DATA_TYPE type){

        switch (type){

            case PLAYLIST:

                deleteFollowType(entry,PLAYLIST_KEY);
                break;

            case HISTORY:

                deleteFollowType(entry,HISTORY_KEY);
                break;
        }
    }

    /**
     * Removes the first category whose headline matches and writes the list back; with no match,
     * or nothing stored, the stored string is left untouched.
     */
    public void deleteData(Kategorien kategorien){

        List<Kategorien> entries;

        Gson gson = new Gson();
        String json = pref.getString(KATEGORIEN_KEY,"");

        entries = gson.fromJson(json,new TypeToken<List<Kategorien>>(){}.getType());

        if (entries != null){

            for (Kategorien e : entries){

                Log.v("debug","f Headline:" + e.getHeadline() + " - b Headline:" + kategorien.getHeadline());
                if (e.getHeadline().equals(kategorien.getHeadline())){
                    // Returning right after this removal stops the loop before its iterator sees
                    // the changed list.
                    entries.remove(e);
                    pref.edit().putString(KATEGORIEN_KEY,gson.toJson(entries)).apply();
                    Log.v("debug","pref delete");
                    return;
                }
            }
        }
    }

    /**
     * Same as the Kategorien delete, matched on getLable().
     */
    public void deleteData(Sendungen sendungen){

        List<Sendungen> entries;

        Gson gson = new Gson();
        String json = pref.getString(SENDUNGEN_KEY,"");

        entries = gson.fromJson(json,new TypeToken<List<Sendungen>>(){}.getType());

        if (entries != null){

            for (Sendungen e : entries){

                Log.v("debug","f Lable:" + e.getLable() + " - b Lable:" + sendungen.getLable());
                if (e.getLable().equals(sendungen.getLable())){
                    entries.remove(e);
                    pref.edit().putString(SENDUNGEN_KEY,gson.toJson(entries)).apply();
                    Log.v("debug","pref delete");
                    return;
                }
            }
        }
    }

    public void deleteData(@NonNull String tag){

        List<String> entries;

        Gson gson = new Gson();
        String json = pref.getString(TAG_KEY,"");

        entries = gson.fromJson(json,new TypeToken<List<String>>(){}.getType());

        if (entries != null){

            for (String e : entries){

                if (e.equals(tag)){
                    entries.remove(tag);
                    pref.edit().putString(TAG_KEY,gson.toJson(entries)).apply();
                    Log.v("debug","pref delete");
                    return;
                }
            }
        }
    }

    /**
     * type is the preference key, PLAYLIST_KEY or HISTORY_KEY, whose Entry list is edited.
     */
    private void deleteFollowType(@NonNull Entry entry,@NonNull String type){
        List<Entry> entries;

        Gson gson = new Gson();
        String json = pref.getString(type,"");

        entries = gson.fromJson(json,new TypeToken<List<Entry>>(){}.getType());

        if (entries != null){

            for (Entry e : entries){

                Log.v("debug","f headline:" + e.getHeadline() + " - b headline:" + entry.getHeadline());
                if (e.getHeadline().equals(entry.getHeadline())){
                    entries.remove(e);
                    pref.edit().putString(type,gson.toJson(entries)).apply();
                    Log.v("debug","pref delete");
                    return;
                }
            }
        }
    }

    public void swap(int poistion1,int  position2,@NonNull DATA_TYPE type){

        switch (type){

            case PLAYLIST:
                swap(poistion1,position2,PLAYLIST_KEY);
                break;

            case HISTORY:
                swap(poistion1,position2,HISTORY_KEY);
                break;
        }
    }

    /**
     * Exchanges two positions in the Entry list under the given key: [A, B, C] with 0 and 2
     * becomes [C, B, A]. The list must already be stored and both positions in range, or the get
     * calls throw.
     */
    public void swap(int poistion1,int  position2,@NonNull String type){

        Gson gson = new Gson();
        String json = pref.getString(type,"");

        List<Entry> entries = gson.fromJson(json,new TypeToken<List<Entry>>(){}.getType());

        // Both items are read before either set, so neither is lost when the first set overwrites
        // its slot.
        Entry entry1 = entries.get(poistion1);
        Entry entry2 = entries.get(position2);

        entries.set(poistion1,entry2);
        entries.set(position2,entry1);

        pref.edit().putString(type,gson.toJson(entries)).apply();
    }

}
