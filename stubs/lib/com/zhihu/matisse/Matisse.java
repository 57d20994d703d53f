// Stand-in for Matisse (com.zhihu.matisse): picking images is handed to the system's picker (ACTION_GET_CONTENT);
// the results are read back from the returned intent.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    static Context context;
    static int maxSelectable = 1;

    private Matisse() {
    }

    public static SelectionCreator from(Activity activity) {
        context = activity.getApplicationContext();
        return new SelectionCreator(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Cuts the list to the count passed to the last forResult, because the system picker sets
        // no limit. Matisse itself stops the user at that count.
        return uris.size() > maxSelectable ? uris.subList(0, maxSelectable) : uris;
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    paths.add(cursor.getString(0));
                }
                cursor.close();
            }
        }
        return paths;
    }
}
