/*
 * Decides whether this app may use the feature by competing for an exclusive lock on a shared file
 * at the root of external storage, whose start records the owning app's package name. getInstance
 * creates the file once. canUse calls acquireLock, which tries a non-blocking lock and then runs
 * checkLockOwner. That check keeps the lock only if the recorded owner is this app, is empty, or
 * is no longer installed, and writes this app's name in the last two cases. canUse returns whether
 * fileLock is still non-null.
 */
package app.guide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import org.norralor.notiaggregatelib.util.LogUtil;

/**
 * 通过外部存储上的文件锁，决定由哪个应用来使用该功能
 */
public class FileLockManager {


    /**
     * Set inside getInstance, before any instance exists, so acquireLock never sees it empty.
     */
    private static String lockFilePath = "";
    private static volatile FileLockManager instance = null;
    private  FileLock fileLock = null;
    private  RandomAccessFile lockFile;


    public static FileLockManager getInstance(){
        if (instance == null) {
            synchronized (FileLockManager.class){
                if (instance == null) {
                    // Root of external storage plus "lock"; every app running this code resolves
                    // the same path.
                    lockFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lock";

                    File file = new File(lockFilePath);
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    instance = new FileLockManager();
                }
            }
        }
        return instance;
    }

    public synchronized boolean canUse(Context context) {
       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below KitKat this app never takes part in the lock.
            return false;
        }
       log("canUse");
        try {
            acquireLock(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        log("应用包名:->" + context.getPackageName() + " 是否获取到锁==" + (fileLock != null));
        // fileLock is reassigned on each call and stays non-null only when checkLockOwner accepted
        // this app.
        return (fileLock != null);
    }

    private void writePackageName(Context context, RandomAccessFile lockFile) {
        try {
            lockFile.seek(0);
            // writeUTF writes a two-byte length prefix, which readUTF in checkLockOwner depends
            // on.
            lockFile.writeUTF(context.getPackageName());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void log(String message) {
        LogUtil.d("ExcludeManager", message);
    }


    private void acquireLock(Context context) {
        log("lockFilePath==" + lockFilePath);
        try {
            lockFile = new RandomAccessFile(lockFilePath, "rw");
            lockFile.seek(0);
            // tryLock returns null instead of blocking when another process holds the lock;
            // checkLockOwner then does nothing and canUse returns false.
            fileLock = lockFile.getChannel().tryLock();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the owner check happens even if opening or locking threw; with
            // no lock it does nothing.
            checkLockOwner(context);
            if (lockFile != null) {
                try {
                    lockFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void checkLockOwner(Context context) {
        if (fileLock != null) {
            //有锁时，判断一下文件中包名是否符合
            String packageName = null;
            try {
                lockFile.seek(0);
                // An empty or unreadable file leaves packageName null, which leads to the else
                // branch that claims ownership.
                packageName = lockFile.readUTF();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //如果包名存在，则判断所使用工程是否为锁的主人
            if (packageName != null && !packageName.isEmpty()) {
                //用文件中记录的包名，获取主人的包信息
                boolean ownerInstalled = false;
                try {
                    // Used only as an installed check; NameNotFoundException means the recorded
                    // owner is gone.
                    context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    ownerInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    log("不存在对应的包名");
                } finally {
                    //如果包名不存在，则把包名覆盖写为自己的包名
                    if (!ownerInstalled) {
                        writePackageName(context, lockFile);
                        log("拿到锁，当前文件中存在指定包名，但是该包名不存在！写入自身包名:" + context.getPackageName());
                    }
                }
                //不是主人，则释放这个锁
                if (ownerInstalled && !(packageName.equalsIgnoreCase(context.getPackageName()))) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    fileLock = null;
                    log("拿到锁，当前文件中存在指定包名，且包名存在，释放锁，拿到锁应用包名：" + context.getPackageName());
                }
            } else {
                //如果包名不存在，则把包名覆盖写为自己的包名
                writePackageName(context, lockFile);
                log("拿到锁，当前文件中无指定包名，写入自身包名:" + context.getPackageName());
            }
        }
    }
}
