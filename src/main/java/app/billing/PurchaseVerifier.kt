/*
 * Rebuilds a Base64 RSA public key from ordered pieces and checks a SHA1withRSA signature over
 * purchase JSON with it. Every failure, including an exception, comes back as false.
 */
package app.billing

import org.apache.commons.codec.binary.Base64
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks a purchase's signature with the public key that the KeyFunctor pieces make, each piece
 * through its TextTransform. No key or a bad signature gives false.
 */
object PurchaseVerifier {

    fun verify(keys: List<BillingManager.KeyFunctor>, originalJson: String, signature: String): Boolean {
        // Pieces are joined in list order with no separator, so a reordered list gives different
        // key text that fails to parse or to verify.
        val base64Key = keys.joinToString("") { it.stringCoderFunctor.transform(it.str) }
        if (base64Key.isEmpty() || originalJson.isEmpty() || signature.isEmpty()) {
            return false
        }
        return try {
            // Key text that is not a valid X.509 RSA key throws a GeneralSecurityException, which
            // is caught below as false.
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decodeBase64(base64Key)))
            val verifier = Signature.getInstance("SHA1withRSA")
            verifier.initVerify(key)
            verifier.update(originalJson.toByteArray(Charsets.UTF_8))
            verifier.verify(Base64.decodeBase64(signature))
        } catch (e: GeneralSecurityException) {
            false
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
