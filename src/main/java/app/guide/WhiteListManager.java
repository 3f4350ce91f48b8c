/*
 * Loads a package whitelist from the app's "whitelist" asset, one entry per line, into one list
 * held by a lazily created singleton. Each loadWhitelist call clears and refills that same list
 * and returns it, so lists returned earlier show the new contents.
 */
package app.guide;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 从assets读取白名单
 */
public class WhiteListManager {

    private static WhiteListManager instance = null;
    private final String assetName = "whitelist";
    List packages = new ArrayList();

    private WhiteListManager(){
    }

    public static WhiteListManager getInstance(){
        // Fast path once the instance exists; otherwise creation happens under the class lock.
        if (instance != null) {
            return instance;
        }
        synchronized (WhiteListManager.class){
            if (instance == null) {
                instance = new WhiteListManager();
            }
            return  instance;
        }
    }

    /**
     * 获取应用引用的白名单
     */
    public List loadWhitelist(Context context) {
        // Because the list is cleared first, a failed read returns an empty or partial list.
        packages.clear();
        InputStream stream = null;
        try {
            stream = context.getAssets().open(assetName.trim());
            InputStreamReader streamreader = new InputStreamReader(stream);
            BufferedReader br = new BufferedReader(streamreader);
            String line = null;
            while((line = br.readLine()) != null){
                // Lines are trimmed, so a blank line becomes an empty entry.
                packages.add(line.trim());
            }
            br.close();
            streamreader.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return packages;
    }
}
