// Part of the backend stand-in for the app's server: files served by URL (uploads, post and banner pictures, app APKs).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * GET files/NAME: a file uploaded under that key (see {@link OssHandler}) is sent back as it was uploaded; a
 * files row of that name is drawn as a picture of its colour and size; an appVersions row whose apkFile is
 * NAME is sent as an APK-like zip describing that version.
 */
final class FileHandler extends Handler {

    static final String PATH = "files/";

    FileHandler(Store store) {
        super(store);
    }

    @Override
    void register(BackendServer server) {
        server.route("GET", PATH + "*", false, this::file);
    }

    private Object file(Request request) {
        BackendServer.Raw upload = store.upload(request.path);
        if (upload != null) {
            return upload;
        }
        String name = request.path.substring(PATH.length());
        JSONObject picture = store.find("files", "name", name);
        if (picture != null) {
            int rgb = Integer.parseInt(picture.getString("color").substring(1), 16);
            byte[] png = Png.write(picture.getIntValue("width"), picture.getIntValue("height"), (x, y) -> rgb);
            return new BackendServer.Raw("image/png", png);
        }
        JSONObject version = store.find("appVersions", "apkFile", name);
        if (version != null) {
            return new BackendServer.Raw("application/vnd.android.package-archive", apk(version));
        }
        throw new Refused(404, "文件不存在");
    }

    private static byte[] apk(JSONObject version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\n".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            String manifest = "<manifest package=\"cn.ixlemex.im\" android:versionName=\""
                    + version.getString("versionCode") + "\" android:versionCode=\""
                    + version.getIntValue("versionNumber") + "\"/>\n";
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/update.txt"));
            zip.write(version.getString("updateLog").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
