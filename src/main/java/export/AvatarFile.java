package export;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An account's avatar as a .wbk holds it: the chat app's own file name for it, user_ followed by
 * the MD5 hex of the account id and .png, kept under {@code <id>/avatar/} in the archive.
 */
public final class AvatarFile {
    private final String id;

    public AvatarFile(String id) {
        this.id = id;
    }

    public String getPath() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes(StandardCharsets.UTF_8));
            return "user_" + String.format("%032x", new BigInteger(1, digest)) + ".png";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
