/*
 * Checks, under Robolectric's simulated application, what AppUtils reports about installed
 * packages and about native libraries packed in an APK. The first test changes the shadow package
 * manager's records between assertions, so each check depends on the setup before it.
 */
package com.zallalor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Job J32: AppUtils with Utils.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void j32_packageFactsAndMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        // assertSame checks identity: Utils must hand back the very application Robolectric made
        // for this test.
        assertSame(app, Utils.getApplication());
        assertEquals(1, AppUtils.getVersionCode(app));
        assertEquals("1.0", AppUtils.getVersionName(app));
        Bundle meta = new Bundle();
        meta.putString("channel", "car");
        // The bundle goes straight into the shadow package manager's own record for this package,
        // and nothing is reinstalled.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("car", AppUtils.<String>getMetaData(app, "channel"));
        assertTrue(AppUtils.isAppInstalled(app, app.getPackageName()));
        // An unknown package name answers false rather than throwing.
        assertFalse(AppUtils.isAppInstalled(app, "no.such.app"));
        assertFalse(AppUtils.isAppSystem(app, app.getPackageName()));
        // A second package is installed with FLAG_SYSTEM; the name is set on both records so the
        // shadow files the package under it.
        PackageInfo system = new PackageInfo();
        system.packageName = "android.system.app";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(system);
        assertTrue(AppUtils.isAppSystem(app, system.packageName));
    }

    @Test
    public void j32_librariesInAnApkAreFound() throws Exception {
        File apk = Files.createTempFile("app", ".apk").toFile();
        byte[] library = {1, 2, 3, 4};
        // Closing the stream writes the archive's central directory, so the file is complete
        // before it is read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // With a first ABI of arm64-v8a, the entry is lib/arm64-v8a/libdvr.so.
            zip.putNextEntry(new ZipEntry("lib/" + Build.SUPPORTED_ABIS[0] + "/libdvr.so"));
            zip.write(library);
            zip.closeEntry();
        }
        // "dvr" is the bare name; the archive holds no libother.so, so "other" is not found.
        assertTrue(AppUtils.hasLibname(apk.getPath(), "dvr"));
        assertFalse(AppUtils.hasLibname(apk.getPath(), "other"));
    }
}
