/*
 * Stores and restores Serializable objects with Java serialization, in files under the app's
 * internal files directory. All three methods resolve names against baseDir, which is computed
 * once at class load from the MyApp instance. That instance must therefore exist before FileStore
 * is first touched.
 */
package cn.jaldenia.doctor.utils;

import cn.jaldenia.doctor.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileStore {
    static String baseDir = MyApp.getInstance().getFilesDir().getAbsolutePath() + "/";

    public static <T extends Serializable> void saveObject(T object, String fileName) throws IOException {
        ObjectOutputStream objectOutputStream = null;
        try {
            File file = new File(baseDir + fileName);
            // fileName may include subfolders, and missing parents are created. An existing file
            // is overwritten.
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(object);
        } finally {
            // Closing the object stream also closes the file stream beneath it.
            if (objectOutputStream != null)
                objectOutputStream.close();
        }
    }

    public static Serializable loadObject(String fileName) throws IOException, ClassNotFoundException {
        Serializable result = null;
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            // A missing file surfaces to the caller as FileNotFoundException.
            fileInputStream = new FileInputStream(baseDir + fileName);
            objectInputStream = new ObjectInputStream(fileInputStream);
            Object object = objectInputStream.readObject();
            if (object == null) {
                return null;
            }
            result = (Serializable) object;
        } finally {
            if (objectInputStream != null) {
                objectInputStream.close();
            } else if (fileInputStream != null) {
                fileInputStream.close();
            }
        }
        return result;
    }

    public static void deleteFile(String fileName) {
        File file = new File(baseDir + fileName);
        // A missing file is ignored, and the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }
    }
}
