/*
 * Accepts only files whose name ends in ".patch", case-sensitively. The stored service is not
 * consulted.
 */
package com.welrarix.huipai.user;

import java.io.File;
import java.io.FileFilter;

final class PatchFileFilter implements FileFilter {
    final AppDownloadService service;
    
    PatchFileFilter(AppDownloadService service) {
        this.service = service;
    }
    
    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        return name.endsWith(".patch");
    }
}
