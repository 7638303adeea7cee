/*
 * Parses one Linear element of a VAST document into a skip offset, a duration, a click-through,
 * tracking events, media files and icons, all read once in the constructor from child nodes found
 * by relative XPath queries. Media files are filtered into a second list as soon as they are
 * parsed, and getSupportedMediaFiles hands only that filtered list to MediaUtils together with the
 * caller's Context and uiMode. Click and tracking events from two different child elements go into
 * one shared set, which this object exposes as a VastEventOwner.
 */
package com.renlarix.vast.player.model.vo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlarix.vast.player.VastPlayerSettings;
import com.renlarix.vast.player.model.VastEvent;
import com.renlarix.vast.player.model.VastEventFilter;
import com.renlarix.vast.player.model.VastMediaFileDelivery;
import com.renlarix.vast.player.model.VastUtils;
import com.renlarix.vast.player.utils.MediaUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VastLinear implements VastEvent.VastEventOwner {

    @Nullable
    private VastClickThrough clickThrough;
    @NonNull
    private final Set<VastEvent> events = new HashSet<>();
    @NonNull
    private final List<VastMediaFile> mediaFiles = new ArrayList<>();
    @NonNull
    private final List<VastMediaFile> verifiedMediaFiles = new ArrayList<>();
    @NonNull
    private final List<VastIcon> icons = new ArrayList<>();
    @Nullable
    private final VastTime skipoffset;
    @Nullable
    private final VastTime duration;

    /**
     * Each child section is optional: a missing VideoClicks, TrackingEvents, MediaFiles or Icons
     * node leaves its field null or its collection empty. Any exception from a child parser
     * propagates out of the constructor, so no partly built VastLinear is returned.
     */
    public VastLinear(XPath xPath, Node element) throws Throwable {
        // skipoffset is an attribute of the Linear element itself, while Duration below is read
        // from the text of a child element.
        String skipOffsetString = VastUtils.getStringNodeAttribute("skipoffset", element);
        skipoffset = VastTime.create(skipOffsetString);

        String durationString = VastUtils.getStringNodeValue("Duration", xPath, element);
        duration = VastTime.create(durationString);

        Node videoClicksNode = (Node) xPath.evaluate("VideoClicks", element, XPathConstants.NODE);
        if (videoClicksNode != null) {
            parseVideoClicksNode(xPath, videoClicksNode);
        }

        Node trackingEvents = (Node) xPath.evaluate("TrackingEvents", element, XPathConstants.NODE);
        if (trackingEvents != null) {
            parseTrackingEventsNode(xPath, trackingEvents);
        }

        Node mediaFilesNode = (Node) xPath.evaluate("MediaFiles", element, XPathConstants.NODE);
        if (mediaFilesNode != null) {
            parseMediaFilesNode(xPath, mediaFilesNode);
        }

        Node iconsNode = (Node) xPath.evaluate("Icons", element, XPathConstants.NODE);
        if (iconsNode != null) {
            parseIconsNode(xPath, iconsNode);
        }
    }

    private void parseIconsNode(XPath xPath, Node iconsNode) throws Throwable {
        NodeList icons = (NodeList) xPath.evaluate("Icon", iconsNode, XPathConstants.NODESET);
        if (icons == null) return;
        for (int i = 0; i < icons.getLength(); i++) {
            VastIcon vastIcon = new VastIcon(xPath, icons.item(i));
            this.icons.add(vastIcon);
        }
    }

    private void parseMediaFilesNode(XPath xPath, Node mediaFilesNode) throws Throwable {
        NodeList mediaFiles = (NodeList) xPath.evaluate("MediaFile", mediaFilesNode, XPathConstants.NODESET);
        if (mediaFiles == null) return;
        for (int i = 0; i < mediaFiles.getLength(); i++) {
            VastMediaFile vastMediaFile = new VastMediaFile(xPath, mediaFiles.item(i));
            this.mediaFiles.add(vastMediaFile);
        }
        // Verification runs only after every media file has been added, because it rebuilds
        // verifiedMediaFiles from the full list.
        verifyMediaFiles();
    }

    private void parseVideoClicksNode(XPath xPath, Node videoClicksNode) throws Throwable {
        Node clickThroughNode = (Node) xPath.evaluate("ClickThrough", videoClicksNode, XPathConstants.NODE);
        if (clickThroughNode != null) {
            clickThrough = new VastClickThrough(clickThroughNode);
        }
        // ClickTracking and CustomClick children of VideoClicks both land in the shared events
        // set, each tagged with its own type.
        VastUtils.addVastEvents(this, events, VastEvent.EventType.ClickTracking, xPath, videoClicksNode);
        VastUtils.addVastEvents(this, events, VastEvent.EventType.CustomClick, xPath, videoClicksNode);
    }

    /**
     * A file is kept only if its URL is non-null and non-empty, its delivery equals the
     * PROGRESSIVE value and its type is in the container set from VastPlayerSettings; a
     * progressive file with an unlisted type is dropped.
     */
    private void verifyMediaFiles() throws Throwable {
        // Clearing first makes a repeated call rebuild the list instead of appending duplicates.
        verifiedMediaFiles.clear();
        Set<String> supportedVideoContainers = VastPlayerSettings.getSupportedVideoContainers();


        for (VastMediaFile mediaFile : mediaFiles) {
            if (mediaFile.getUrl() != null &&
                    !mediaFile.getUrl().isEmpty() &&
                    VastMediaFileDelivery.PROGRESSIVE.getValue().equals(mediaFile.getDelivery()) &&
                    supportedVideoContainers.contains(mediaFile.getType())) {
                verifiedMediaFiles.add(mediaFile);
            }
        }
    }

    /**
     * Icons with no program, or every icon when supportedPrograms is empty, are returned as they
     * are. Otherwise an icon is kept only if its lowercased program is not yet in
     * supportedPrograms, and that program is then appended, so the caller's list must be mutable
     * and grows. Example: with ["a"] and programs "X", "x", "a", only the "X" icon is returned and
     * the list becomes ["a", "x"].
     */
    @NonNull
    public List<VastIcon> getIcons(@NonNull List<String> supportedPrograms)
            throws Throwable {
        List<VastIcon> result = new ArrayList<>();
        for (VastIcon icon : icons) {
            if (icon.getProgram() == null || supportedPrograms.isEmpty()) {
                result.add(icon);
            } else if (!(icon.getProgram() == null
                    || supportedPrograms.contains(icon.getProgram()
                    .toLowerCase()))) {
                result.add(icon);
                supportedPrograms.add(icon.getProgram()
                        .toLowerCase());
            }
        }


        return result;
    }

    @NonNull
    public List<VastMediaFile> getSupportedMediaFiles(@NonNull Context context, @NonNull int[] uiMode)
            throws Throwable {
        List<VastMediaFile> result = new ArrayList<>();

        // Copies into a fresh list, so whatever MediaUtils does with it cannot change
        // verifiedMediaFiles.
        result.addAll(verifiedMediaFiles);

        return MediaUtils.enqueueMediaFilesByCompatibility(context, result, uiMode);
    }

    private void parseTrackingEventsNode(XPath xPath, Node trackingEventsNode) throws Throwable {
        VastUtils.addVastEvents(this, events, VastEvent.EventType.Tracking, xPath, trackingEventsNode);
    }

    @Override
    public Set<VastEvent> getAllEvents() {
        return events;
    }

    public @Nullable
    VastClickThrough getClickThrough() {
        return clickThrough;
    }

    @Nullable
    public VastTime getDuration() {
        return duration;
    }

    @Override
    public List<VastEvent> getEvents(VastEvent.EventType type) {
        return VastEventFilter.getEventsOfType(this, type);
    }

    @Override
    public List<VastEvent> getEvents(VastEvent.EventType type, String offset) {
        return VastEventFilter.getEventsOfType(this, type, offset);
    }

    @Nullable
    public VastTime getSkipOffset() {
        return skipoffset;
    }

    /**
     * Counts every parsed media file, including ones verifyMediaFiles rejected, so true here does
     * not mean getSupportedMediaFiles returns anything.
     */
    public boolean hasAnyMediaFile() {
        return !mediaFiles.isEmpty();
    }
}
