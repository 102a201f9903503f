/*
 * Reads a package's signing certificates from PackageManager, hashes each one with SHA256, and
 * checks them against an expected PackageSignatures value. newSignatureFetcher picks one of two
 * fetchers by SDK level: level 28 and above reads SigningInfo, and older levels read
 * PackageInfo.signatures. The static getSignatures and checkSignatures create a fresh fetcher on
 * every call, so no state is kept between calls. They turn lookup failures into null or false.
 */
package com;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class PackageSignatureUtils {
    public static final String TAG = "PackageIdentity";

    /**
     * An implementation returns SHA256 digests of a package's certificates and checks a package
     * name plus its digests against an expected value. Both methods throw NameNotFoundException
     * for an unknown package.
     */
    public interface SignatureFetcher {
        @Nullable
        List<byte[]> getSignatures(String packageName, PackageManager packageManager) throws PackageManager.NameNotFoundException;

        boolean matchesSignatures(String packageName, PackageManager packageManager, PackageSignatures packageSignatures) throws IOException, PackageManager.NameNotFoundException;
    }

    public static SignatureFetcher newSignatureFetcher() {
        // Level 28 is the level SigningInfoFetcher declares through RequiresApi, so older devices
        // fall back to the legacy fetcher.
        if (Build.VERSION.SDK_INT >= 28) {
            return new SigningInfoFetcher();
        }
        return new LegacySignatureFetcher();
    }

    public static boolean checkSignatures(String packageName, PackageManager pm, PackageSignatures signatures) {
        try {
            // A missing package or an IOException yields false rather than an exception; other
            // runtime failures still propagate to the caller.
            return newSignatureFetcher().matchesSignatures(packageName, pm, signatures);
        } catch (IOException | PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static class LegacySignatureFetcher implements SignatureFetcher {
        @Override
        @SuppressLint("PackageManagerGetSignatures")
        @Nullable
        public List<byte[]> getSignatures(String packageName, PackageManager pm) throws PackageManager.NameNotFoundException {
            PackageInfo info = pm.getPackageInfo(packageName, 64);
            // The list is sized to the certificate count. A single null digest discards the whole
            // list, so callers never receive a partial set.
            List<byte[]> signatures = new ArrayList<>(info.signatures.length);
            for (Signature sig : info.signatures) {
                byte[] digest = PackageSignatureUtils.sha256(sig);
                if (digest == null) {
                    return null;
                }
                signatures.add(digest);
            }
            return signatures;
        }

        @Override
        public boolean matchesSignatures(String packageName, PackageManager pm, PackageSignatures other) throws IOException, PackageManager.NameNotFoundException {
            // The name is compared first, so no PackageManager query is made when the expected
            // value belongs to another package.
            if (!packageName.equals(other.getPackageName())) {
                return false;
            }
            List<byte[]> signatures = getSignatures(packageName, pm);
            if (signatures == null) {
                return false;
            }
            // The result depends on how PackageSignatures.equals compares a value built from the
            // same name and the freshly computed digests.
            return other.equals(PackageSignatures.create(packageName, signatures));
        }
    }

    @RequiresApi(28)
    public static class SigningInfoFetcher implements SignatureFetcher {
        @Override
        @Nullable
        public List<byte[]> getSignatures(String packageName, PackageManager pm) throws PackageManager.NameNotFoundException {
            PackageInfo info = pm.getPackageInfo(packageName, 134217728);
            List<byte[]> signatures = new ArrayList<>();
            SigningInfo signingInfo = info.signingInfo;
            // With several signers, every current APK signer is hashed. With one signer, only the
            // first entry of the certificate history is hashed, so the list then holds exactly one
            // digest.
            if (signingInfo.hasMultipleSigners()) {
                for (Signature sig : signingInfo.getApkContentsSigners()) {
                    signatures.add(PackageSignatureUtils.sha256(sig));
                }
            } else {
                signatures.add(PackageSignatureUtils.sha256(signingInfo.getSigningCertificateHistory()[0]));
            }
            return signatures;
        }

        @Override
        public boolean matchesSignatures(String packageName, PackageManager pm, PackageSignatures other) throws PackageManager.NameNotFoundException, IOException {
            if (!other.getPackageName().equals(packageName)) {
                return false;
            }
            List<byte[]> signatures = getSignatures(packageName, pm);
            if (signatures == null) {
                return false;
            }
            // Packages with several signers are compared by equality. For a single signer, the
            // check goes to hasSigningCertificate with the first expected digest, so the platform
            // answers instead of a local comparison.
            if (signatures.size() != 1) {
                return other.equals(PackageSignatures.create(packageName, signatures));
            }
            return pm.hasSigningCertificate(packageName, other.getSignature(0), 1);
        }
    }

    @Nullable
    public static byte[] sha256(Signature signature) {
        try {
            // The digest covers the whole encoded certificate from toByteArray. The result is null
            // only when the digest algorithm is unavailable.
            return MessageDigest.getInstance("SHA256").digest(signature.toByteArray());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    @Nullable
    public static List<byte[]> getSignatures(String packageName, PackageManager pm) {
        try {
            // Unlike checkSignatures, an unknown package yields null here, so callers must handle
            // null for both this case and the fetcher's own null result.
            return newSignatureFetcher().getSignatures(packageName, pm);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
