/*
 * Builds one verification entry from a Verification DOM node. The constructor reads the vendor
 * attribute, collects tracking events into a set, parses an optional JavaScriptResource and keeps
 * the text of VerificationParameters. All parsing happens in the constructor, and afterwards the
 * object is only read through getters and through the VastEventOwner methods, which pass this
 * owner to VastEventFilter.
 */
package com.renlarix.vast.player.model.vo.verification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlarix.vast.player.model.VastEvent;
import com.renlarix.vast.player.model.VastEventFilter;
import com.renlarix.vast.player.model.VastUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Node;

public class VastVerification implements VastEvent.VastEventOwner {

    //region Variables
    @NonNull
    private final Set<VastEvent> events = new HashSet<>();
    @Nullable
    private final String vendor;
    @Nullable
    private VastBaseVerificationResource resource;
    @Nullable
    private VastVerificationResourceType resourceType;
    @Nullable
    private final String verificationParameters;
    //endregion

    //region Constructors
    public VastVerification(@NonNull XPath xPath, @NonNull Node verificationNode) throws Throwable {
        vendor = VastUtils.getStringNodeAttribute("vendor", verificationNode);

        // XPath NODE evaluation yields the first matching child or null, so only the first
        // TrackingEvents element is used, and an absent one leaves the event set empty.
        final Node trackingEventsNode = (Node) xPath.evaluate("TrackingEvents", verificationNode, XPathConstants.NODE);
        if (trackingEventsNode != null) {
            parseTrackingEventsNode(xPath, trackingEventsNode);
        }

        final Node jsResourceNode = (Node) xPath.evaluate("JavaScriptResource", verificationNode, XPathConstants.NODE);
        if (jsResourceNode != null) {
            // JavaScriptResource is the only resource kind handled here, so without it both
            // resource and resourceType stay null.
            resource = new VastJavaScriptResource(jsResourceNode);
            resourceType = VastVerificationResourceType.JAVASCRIPT;
        }

        final Node verificationParamsNode = (Node) xPath.evaluate("VerificationParameters", verificationNode, XPathConstants.NODE);
        if (verificationParamsNode != null) {
            // Only the first VerificationParameters child is read; without one the parameters stay
            // null.
            verificationParameters = VastUtils.getElementValue(verificationParamsNode);
        } else {
            verificationParameters = null;
        }
    }
    //endregion

    //region Service
    private void parseTrackingEventsNode(@NonNull XPath xPath, @NonNull Node trackingEventsNode) throws Throwable {
        // Events are tagged as Tracking and added to the shared set; because it is a HashSet, an
        // entry equal to one already present is not added twice.
        VastUtils.addVastEvents(this, events, VastEvent.EventType.Tracking, xPath, trackingEventsNode);
    }
    //endregion

    //region Implementation of VastEventOwner
    @Override
    public Set<VastEvent> getAllEvents() {
        // Returns the field itself, so callers see and share the same set the constructor filled.
        return events;
    }

    @Override
    public List getEvents(VastEvent.EventType eventType) {
        try {
            return VastEventFilter.getEventsOfType(this, eventType);
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; writing throw only lets the compiler treat this
            // branch as ending the method, while the original throwable propagates unwrapped even
            // if it is checked.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public List getEvents(VastEvent.EventType eventType, String vastVersion) {
        try {
            return VastEventFilter.getEventsOfTypeAndVersion(this, eventType, vastVersion);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    //endregion

    //region Getters
    @Nullable
    public VastBaseVerificationResource getResource() {
        return resource;
    }

    @Nullable
    public VastVerificationResourceType getResourceType() {
        return resourceType;
    }

    @Nullable
    public String getVendor() {
        return vendor;
    }

    @Nullable
    public String getVerificationParameters() {
        return verificationParameters;
    }
    //endregion

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
