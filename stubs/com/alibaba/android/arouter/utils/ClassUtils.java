/*
 * Stand-in for ARouter's dex scanner (com.alibaba.android.arouter.utils.ClassUtils, arouter-api
 * 1.5.2). On a phone ARouter finds its generated route classes by reading the APK's dex files;
 * Robolectric runs the app from the JVM class path and has no dex, so this lists the classes of a
 * package from the class path instead (class folders and jars), which is the piece of the host
 * that ARouter.init needs. Compiled over the library's own class of the same name.
 */
package com.alibaba.android.arouter.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassUtils {

    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        addClass(classNames, e.nextElement().getName(), path);
                    }
                }
            } else if ("file".equals(url.getProtocol())) {
                File[] files;
                try {
                    files = new File(url.toURI()).listFiles();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                if (files != null) {
                    for (File file : files) {
                        addClass(classNames, path + "/" + file.getName(), path);
                    }
                }
            }
        }
        return classNames;
    }

    private static void addClass(Set<String> classNames, String entry, String path) {
        if (entry.startsWith(path + "/") && entry.endsWith(".class")
                && entry.indexOf('/', path.length() + 1) < 0) {
            classNames.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }
}
