// Copy of library internals (ZXing Reed-Solomon, media3 loading/manifest parsing, uCrop gestures, Material side sheet, webkit message listener, Glide cache keys and task callbacks) split out of TypedHolder; left out of the build: the app uses TypedHolder only as a holder (kind 2), and these roles belong to the served libraries.
package unnamed;

import android.net.Uri;
import android.util.SparseIntArray;
import android.webkit.WebView;

import androidx.media3.common.ParserException;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ConcurrentModificationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Each instance plays one role chosen by kind, and target holds the object that role works on. The
 * methods cast target to the type their role expects, so a method called on an instance built for
 * another kind fails with ClassCastException.
 */
public final class TypedHolderLibraryKinds implements LoadEventListener, UriParser,
        ScaleListener, CacheKeyUpdater, CropListener, WebMessageListenerBoundaryInterface, OnCompleteListener, FailureListener, OnSuccessListener2 {
    public final int kind;
    /**
     * Set by the kind 7, 8, 10 and 13 constructors and by the default constructor branch. It stays
     * null after the two-argument constructor until a caller assigns it.
     */
    public Object target;
    /**
     * Corrects received in place. Coefficients run from the highest degree first, and twoS is the
     * number of syndromes to compute. Syndromes come from evaluating the polynomial at successive
     * field powers. If any is non-zero, the Euclidean step yields the error locator and evaluator,
     * their roots give the error positions, and the Forney magnitudes are XORed into those
     * positions.
     */
    public void decode(int twoS, int[] received) throws ReedSolomonException {
        int[] trimmedReceived = received;
        GaloisField field = (GaloisField) this.target;

        // An empty array has no polynomial to evaluate, so it is rejected before any indexing.
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        // Leading zeros are dropped only for evaluation. For example {0,0,5,7} becomes {5,7}, and
        // an all-zero array becomes {0}.
        if (length > 1 && received[0] == 0) {
            // leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                trimmedReceived = new int[]{0};
            } else {
                trimmedReceived = new int[length - firstNonZero];
                System.arraycopy(received, firstNonZero, trimmedReceived, 0, trimmedReceived.length);
            }
        }
        // Corrections are applied later to received, not to this trimmed copy. Positions are
        // counted from the end of received, so the dropped leading zeros do not shift them.
        int[] poly = trimmedReceived;
        int[] syndromeCoefficients = new int[twoS];
        boolean noError = true;
        for (int i = 0; i < twoS; i++) {
            // The i-th syndrome evaluates the polynomial at expTable[generatorBase + i].
            int eval = field.generatorBase + i;

            int alpha = field.expTable[eval];

            int eval2;
            if (alpha == 0) {
                // Just compute f(0)
                eval2 = poly[poly.length - 1];
            } else if (alpha == 1) {
                // Just the sum of the coefficients
                int sum = 0;
                for (int coefficient : poly) {
                    // Adding in this field is XOR, so evaluating at 1 reduces to XORing the
                    // coefficients.
                    sum ^= coefficient;
                }
                eval2 = sum;
            } else {
                // Evaluate the polynomial at alpha (Horner's method)
                eval2 = poly[0];
                for (int j = 1; j < poly.length; j++) {
                    eval2 = field.multiply(alpha, eval2) ^ poly[j];
                }
            }
            // Stored in reverse, so syndrome 0 ends up as the constant term of the polynomial
            // built from this array.
            syndromeCoefficients[twoS - 1 - i] = eval2;
            if (eval2 != 0) {
                noError = false;
            }
        }
        // When every syndrome is zero, received is left unchanged.
        if (!noError) {

            final GaloisPolynomial syndrome =
                    new GaloisPolynomial(field, syndromeCoefficients);
            // The Euclidean algorithm runs on x^twoS and the syndrome polynomial.
            final GaloisPolynomial monomial = field.buildMonomial(twoS, 1);
            final GaloisPolynomial[] sigmaOmega = runEuclideanAlgorithm(field, monomial, syndrome, twoS);
            final GaloisPolynomial sigma = sigmaOmega[0];
            final GaloisPolynomial omega = sigmaOmega[1];
            final int[] errorLocations = findErrorLocations(field, sigma);
            final int[] errorMagnitudes = findErrorMagnitudes(field, omega, errorLocations);
            for (int i = 0; i < errorLocations.length; i++) {
                // Example: for a received length of 10 and a location whose logTable value is 3,
                // the fix goes to index 9 - 3 = 6.
                int lastIndex = received.length - 1;
                int location = errorLocations[i];
                // Zero has no logarithm, so a zero location cannot be mapped to a position.
                if (location == 0) {
                    throw new IllegalArgumentException();
                }
                int position = lastIndex - field.logTable[location];
                // A negative position means the location lies beyond the received array.
                if (position < 0) {
                    throw new ReedSolomonException("Bad error location");
                }
                received[position] ^= errorMagnitudes[i];
            }
        }
    }

    /**
     * Returns the error locator and evaluator, in that order, both scaled so that the locator's
     * constant term is 1.
     */
    private GaloisPolynomial[] runEuclideanAlgorithm(GaloisField field, GaloisPolynomial a, GaloisPolynomial b, int R)
            throws ReedSolomonException {
        // Assume a's degree is >= b's
        if (a.getDegree() < b.getDegree()) {
            final GaloisPolynomial temp = a;
            a = b;
            b = temp;
        }

        GaloisPolynomial rLast = a;
        GaloisPolynomial r = b;
        // t follows the multiplier of b through the remainder sequence, starting from 0 and 1.
        GaloisPolynomial tLast = field.zero;
        GaloisPolynomial t = field.one;

        // Run Euclidean algorithm until r's degree is less than R/2
        while (r.getDegree() >= R / 2) {
            final GaloisPolynomial rLastLast = rLast;
            final GaloisPolynomial tLastLast = tLast;
            rLast = r;
            tLast = t;

            // Divide rLastLast by rLast, with quotient q and remainder r
            if (rLast.isZero()) {
                // Oops, Euclidean algorithm already terminated?
                throw new ReedSolomonException("r_{i-1} was zero");
            }
            r = rLastLast;
            GaloisPolynomial q = field.zero;
            final int denominatorLeadingTerm = rLast.getCoefficient(rLast.getDegree());
            final int dltInverse = field.inverse(denominatorLeadingTerm);
            // Long division: each pass cancels the remainder's leading term with a scaled shift of
            // rLast.
            while (r.getDegree() >= rLast.getDegree() && !r.isZero()) {
                final int degreeDiff = r.getDegree() - rLast.getDegree();
                final int scale = field.multiply(r.getCoefficient(r.getDegree()), dltInverse);
                q = q.addOrSubtract(field.buildMonomial(degreeDiff, scale));
                r = r.addOrSubtract(rLast.multiplyByMonomial(degreeDiff, scale));
            }

            // In characteristic 2 adding and subtracting are the same, so addOrSubtract serves
            // both.
            t = q.multiply(tLast).addOrSubtract(tLastLast);

            // The division has to lower the degree, or the outer loop would never end.
            if (r.getDegree() >= rLast.getDegree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
        }

        // The locator is normalised so its constant term is 1, and a zero constant term cannot be
        // inverted.
        final int sigmaTildeAtZero = t.getCoefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }

        final int inverse = field.inverse(sigmaTildeAtZero);
        return new GaloisPolynomial[]{t.multiplyByScalar(inverse), r.multiplyByScalar(inverse)};
    }

    /**
     * The locator's degree is the number of errors, and each root's inverse is one error location.
     */
    private int[] findErrorLocations(GaloisField field, GaloisPolynomial errorLocator) throws ReedSolomonException {
        final int numErrors = errorLocator.getDegree();
        // For one error, the normalised locator is 1 + c·x, and its location is c itself.
        if (numErrors == 1) {
            return new int[]{errorLocator.getCoefficient(1)};
        }
        final int[] result = new int[numErrors];
        int e = 0;
        // Tries every non-zero field element as a root and stops early once numErrors roots are
        // found.
        for (int i = 1; i < field.size && e < numErrors; i++) {
            if (errorLocator.evaluateAt(i) == 0) {
                result[e] = field.inverse(i);
                e++;
            }
        }
        // Finding fewer roots than the degree means the errors cannot be located, so decoding
        // fails.
        if (e != numErrors) {
            throw new ReedSolomonException("Error locator degree does not match number of roots");
        }
        return result;
    }

    /**
     * Forney step: each magnitude is the evaluator at the inverse location, divided by the product
     * of (1 + Xj·Xi⁻¹) over the other locations.
     */
    private int[] findErrorMagnitudes(GaloisField field, GaloisPolynomial errorEvaluator, int[] errorLocations) {
        final int errorLocatorDegree = errorLocations.length;
        final int[] formalDerivativeCoefficients = new int[errorLocatorDegree];
        for (int i = 0; i < errorLocatorDegree; i++) {
            final int xiInverse = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < errorLocatorDegree; j++) {
                if (i != j) {

                    int term = field.multiply(errorLocations[j], xiInverse);
                    // Adds 1 in the field by flipping the low bit, since addition is XOR.
                    int termPlus1 = (term & 0x1) == 0 ? term | 1 : term & ~1;
                    denominator = field.multiply(denominator, termPlus1);
                }
            }
            formalDerivativeCoefficients[i] = field.multiply(errorEvaluator.evaluateAt(xiInverse),
                    field.inverse(denominator));
            // A non-zero generatorBase needs one more factor of the inverse location.
            if (field.generatorBase != 0) {
                formalDerivativeCoefficients[i] = field.multiply(formalDerivativeCoefficients[i], xiInverse);
            }
        }
        return formalDerivativeCoefficients;
    }
    /**
     * target starts null and has to be assigned before any method that casts it runs.
     */
    public TypedHolderLibraryKinds(int kind, boolean flag) {
        this.kind = kind;
    }


    /**
     * Passes the error to the ErrorSink held by the adapter's target and returns RETRY_NEVER, so
     * the loader does not retry.
     */
    @Override
    public LoadErrorAction onLoadError(DataRequest loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        ((ErrorSink) ((MixedCallbackAdapter) this.target).target).report(
                error);
        return Binarizer.RETRY_NEVER;
    }

    @Override
    public final void wrapCropBounds() {
        ((UCropActivity) this.target).m.setImageToWrapCropBounds(true);
    }
    /**
     * Returns m - l - n, clamped at zero. For example, 300 - 40 - 20 gives 240, and any result
     * below zero gives 0.
     */
    public int computeAvailableWidth() {
        SideSheetBehavior sheetBehavior = (SideSheetBehavior) target;
        return Math.max(0, sheetBehavior.m - sheetBehavior.l - sheetBehavior.n);
    }



    @Override
    public void onLoadCompleted(DataRequest loadEventInfo, long mediaLoadData, long error) {
        MixedCallbackAdapter callbackAdapter = (MixedCallbackAdapter) this.target;
        boolean zTerminatedLocked;
        // The flag is read under StateGuard.LOCK so the check sees a consistent value.
        synchronized (StateGuard.LOCK) {
            zTerminatedLocked = StateGuard.enabled;
        }
        // When the flag is set, only the adapter's timestamp is reset and nothing is reported.
        if (zTerminatedLocked) {
            callbackAdapter.resetTimestamp();
            return;
        }
        MixedCallbackAdapter callbackAdapter2 = (MixedCallbackAdapter) this.target;
        // Otherwise the completion is reported to the ErrorSink as an IOException wrapping a
        // ConcurrentModificationException.
        IOException exception = new IOException(
                new ConcurrentModificationException());
        ((ErrorSink) callbackAdapter2.target).report(exception);
    }


    @Override
    public void onLoadCanceled(DataRequest loadEventInfo, long mediaLoadData, long error, boolean completedLoad) {
    }

    /**
     * Builds a new pull parser on each call from the shared factory and parses dataSource as the
     * manifest for this uri.
     */
    @Override
    public Object parseUri(Uri uri, ManifestInput dataSource) throws ParserException {
        XmlPullParserFactory xmlPullParserFactory = (XmlPullParserFactory) this.target;
        try {
            XmlPullParser xmlPullParserNewPullParser = xmlPullParserFactory.newPullParser();
            // A null encoding lets the pull parser detect the encoding from the input.
            xmlPullParserNewPullParser.setInput(dataSource, null);
            return new ManifestParser(uri.toString()).parse(xmlPullParserNewPullParser);
        } catch (XmlPullParserException e) {
            // Only XmlPullParserException is turned into a malformed-manifest ParserException.
            throw ParserException.createForMalformedManifest(null, e);
        }
    }

    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * Feeds the key and then the value's four big-endian bytes into the digest; for example, 258
     * adds 00 00 01 02. A null value adds nothing, not even the key.
     */
    @Override
    public void updateDigest(byte[] key, Object value, MessageDigest messageDigest) {
        Integer num = (Integer) value;
        if (num == null) {
            return;
        }
        messageDigest.update(key);
        // The four-byte buffer is shared by every call, so writing to it and reading it back
        // happen under its lock.
        synchronized (((ByteBuffer) this.target)) {
            ((ByteBuffer) this.target).position(0);
            byte[] byteArray = ((ByteBuffer) this.target).putInt(num.intValue()).array();
            messageDigest.update(byteArray);
        }
    }

    /**
     * The latch is built with count 1, so whichever of signal, onFailure or onSuccess runs first
     * releases the waiters. Later calls change nothing.
     */
    @Override
    public final void signal() {
        ((CountDownLatch) this.target).countDown();
    }





    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onPostMessage(WebView view, InvocationHandler messageHandler, Uri uri, boolean isJavascriptFrame, InvocationHandler replyHandler) {
        WebViewPort compatJsMessage = WebMessageConverter.fromBoundary((WebMessageBoundaryInterface) InvocationHelper.unwrap(WebMessageBoundaryInterface.class, messageHandler));
        // A message that cannot be converted is dropped without calling the listener.
        if (compatJsMessage != null) {
            IsomorphicObjectBoundaryInterface replyProxy = (JsReplyProxyBoundaryInterface) InvocationHelper.unwrap(JsReplyProxyBoundaryInterface.class,
                    replyHandler);
            // The reply proxy is wrapped in the holder that getOrCreatePeer returns for a
            // PeerFactory of kind 3, and that holder is what the listener receives.
            SupportLibReplyHolder boundaryInterfaceReference = (SupportLibReplyHolder) replyProxy.getOrCreatePeer(new PeerFactory(replyProxy, 3));
            PostMessageListener compatListener = (PostMessageListener) this.target;
            compatListener.onPostMessage(view, compatJsMessage, uri, isJavascriptFrame, boundaryInterfaceReference);
        }
    }

    @Override
    public final void cancelCropAnimation() {
        ((UCropActivity) this.target).m.h();
    }

    /**
     * The step is (max - min) / 15000 per unit of f. For example, with min 1, max 16 and f = 200,
     * the scale moves by 0.2.
     */
    @Override
    public final void onScale(float f) {
        UCropActivity uCropActivity = (UCropActivity) this.target;
        // Zooming in passes the new absolute scale to k, centred on u.
        if (f > 0.0f) {
            uCropActivity.m.k(
                    uCropActivity.m.getCurrentScale() + ((uCropActivity.m.getMaxScale() - uCropActivity.m.getMinScale()) / 15000.0f) * f,
                    uCropActivity.m.u.centerX(), uCropActivity.m.u.centerY());
        } else {
            GestureCropImageView gestureCropImageView = uCropActivity.m;
            float newScale = gestureCropImageView.getCurrentScale() + ((uCropActivity.m.getMaxScale() - uCropActivity.m.getMinScale()) / 15000.0f) * f;
            float centerX = gestureCropImageView.u.centerX();
            float centerY = gestureCropImageView.u.centerY();
            // never zoom out below the minimum scale
            if (newScale >= gestureCropImageView.getMinScale()) {
                gestureCropImageView.j(
                        newScale / gestureCropImageView.getCurrentScale(),
                        centerX,
                        centerY);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public String toString() {
        // Only kind 6 appends the target fragment. Every other kind uses the default form.
        switch (this.kind) {
            case 6:
                return super.toString() + "{fragment=" + ((ScreenFragment) this.target) + "}";
            default:
                return super.toString();
        }
    }

    public TypedHolderLibraryKinds(NamedThreadFactory threadFactory) {
        this.kind = 7;
        // No core threads, no thread limit and a SynchronousQueue mean each task goes straight to
        // an idle or new thread, and idle threads end after 60 seconds.
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public TypedHolderLibraryKinds(int kind) {
        this.kind = kind;
        int i2 = this.kind;
        // Kind 10 holds the four-byte buffer used by updateDigest, and kind 13 holds the one-count
        // latch.
        switch (i2) {
            case 8:
                this.target = new SparseIntArray();
                break;
            case 10:
                this.target = ByteBuffer.allocate(4);
                break;
            case 13:
                this.target = new CountDownLatch(1);
                break;
            default:
                // Every kind not listed gets an XmlPullParserFactory, and a failure to create one
                // is rethrown unchecked.
                try {
                    this.target = XmlPullParserFactory.newInstance();
                } catch (XmlPullParserException e) {
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
                break;
        }
    }
}
