/*
 * Turns an ad server response into an AdResult. parseResponse first looks at the trimmed text. A
 * body starting with <VAST or <?xml is walked with an XmlPullParser and a VastParser, which chains
 * Wrapper targets as new AdSources and collects InLine ads; the first ad then becomes a
 * VideoAdBanner with at most one companion banner. Any other body goes through parseJson and picks
 * the section for the slot type. From there it either tries mediation, chains a further AdSource
 * from an additionalData entry, or hands the first banner to BannerParser. The mraid.js string
 * from a JSON response is kept in mraidJs and reused by parseBanner, and problems are reported as
 * AdError codes through the ErrorListener.
 */
package com.my.target;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.google.gson.internal.j_2;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import app.sleep.ErrorListener;
import ads.AdBanner;
import ads.AdError;
import ads.AdResult;
import ads.AdSlot;
import ads.AdSource;
import ads.AdditionalDataParser;
import ads.BannerParser;
import ads.CompanionAd;
import ads.HtmlAdBanner;
import ads.MediationResult;
import ads.OmData;
import ads.OmDataParser;
import ads.ParseResult;
import ads.StaticAdBanner;
import ads.Statistic;
import ads.StatisticParser;
import ads.TrackingEvent;
import ads.TrackingInfo;
import ads.VastAd;
import ads.VastParser;
import ads.VideoAdBanner;
import logging.ErrorLogger;
import resources.HtmlResource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * The parser passes itself as the callback when it builds a MediationParser, so the mediation path
 * can call back into this instance and see the mraidJs value left by the last JSON response.
 */
public final class AdResponseParser extends BaseAdParser<AdResult> implements MediationParser.Callback {
    /**
     * Holds the "mraid.js" string from the most recent JSON response. It is overwritten on every
     * JSON parse, and optString yields an empty string when the key is absent. It is not touched
     * by the VAST path, so parseBanner uses whatever the last JSON response left here, or null if
     * none was parsed yet.
     */
    public String mraidJs;

    /**
     * Parses a single banner object into a fresh AdResult. BannerParser receives the stored
     * mraidJs, so the result depends on a previous parseResponse call. When BannerParser returns
     * null, NO_BANNERS is reported and the method returns null instead of an empty result.
     */
    @Override
    public final ParseResult parseBanner(JSONObject json, AdSource adSource, AdSlot adSlot, ErrorListener errorListener, Context context) {
        AdBanner parse = new BannerParser(adSource, adSlot, context).parse(json, mraidJs, errorListener);

        if (parse == null) {
            errorListener.onError(AdError.NO_BANNERS);
        } else {
            AdResult result = new AdResult();
            result.banner = parse;
            return result;
        }
        return null;
    }

    @Override
    public final ParseResult parseResponse(String data, AdSource adSource, ParseResult baseResult, AdSlot adSlot, ResponseReader.Listener responseReader, ResponseReader reader, ArrayList adDataList, ErrorListener homeHandler, Context context) {
        // baseResult may be null. Each path creates an AdResult only once it has something to put
        // in it, so early exits can still return null.
        AdResult adResult = (AdResult) baseResult;

        // The trimmed copy is used to detect the format and is also what the XML parser
        // reads.
        String response = data.trim();

        // Only the trimmed text decides the format. A body with leading whitespace before <VAST is
        // still treated as XML, while the JSON branch below receives the untrimmed data.
        if (response.startsWith("<VAST") || response.startsWith("<?xml")) {
            VastParser vastParser = new VastParser(adSlot, adSource);
            ArrayList<VastAd> adsList = vastParser.ads;
            XmlPullParser pullParser = Xml.newPullParser();
            // Labelled block so that a failure while setting up the pull parser can jump straight
            // to the ads-list check below. That check reports EMPTY_VAST when no ads were
            // collected.
            parsing:
            {
                try {
                    // Namespace processing is switched off, so getName returns tag names exactly
                    // as written and the string comparisons below match plain names such as "Ad"
                    // or "InLine".
                    pullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                    pullParser.setInput(new StringReader(response));
                } catch (Throwable th) {
                    ErrorLogger.log(th, new StringBuilder("VastParser: Unable to parse VAST - "), null);
                    break parsing;
                }

                AdSource parentSource = vastParser.parent;
                // The parent's tracker list is copied before it is appended to the VastParser's
                // currentTrackers. The combined list is later handed to a wrapper source or
                // attached to an inline ad without sharing the parent's own list object.
                ArrayList<Statistic> parentTrackers = parentSource.trackers != null ? new ArrayList<>(parentSource.trackers) : null;
                ArrayList<Statistic> _currentTrackers = vastParser.currentTrackers;
                if (parentTrackers != null) {
                    _currentTrackers.addAll(parentTrackers);
                }
                // Parent companions are appended to the VastParser's companion list, so the same
                // list carries both inherited and newly parsed companions to wrappers and inline
                // ads.
                ArrayList<CompanionAd> parentCompanions = parentSource.companions;
                ArrayList<CompanionAd> vCompanions = vastParser.companions;
                if (parentCompanions != null) {
                    vCompanions.addAll(parentCompanions);
                }

                // Walks the document until XmlPullParser.END_DOCUMENT (1), or until the helpers
                // return -2147483648. Only a START_TAG (2) named VAST, compared
                // case-insensitively, opens the nested Ad and Wrapper/InLine handling.
                for (int event = VastParser.eventType(pullParser); event != 1 && event != -2147483648; event = VastParser.nextEvent(pullParser)) {
                    if (event == 2 && "VAST".equalsIgnoreCase(pullParser.getName())) {
                        // Each nested while loop steps through the child start tags of the current
                        // element; each level re-checks that the current event is START_TAG before
                        // reading a name.
                        while (VastParser.nextSibling(pullParser) == 2) {
                            if (VastParser.eventType(pullParser) == 2) {
                                if ("Ad".equals(pullParser.getName())) {
                                    while (VastParser.nextSibling(pullParser) == 2) {
                                        if (VastParser.eventType(pullParser) == 2) {
                                            String name = pullParser.getName();
                                            // These are references to the VastParser's live lists,
                                            // not copies. parseImpression, parseCreatives and the
                                            // other parse methods fill them as the child elements
                                            // are read.
                                            ArrayList<Statistic> _statistics = vastParser.statistics;
                                            ArrayList<TrackingEvent> _trackingEvents = vastParser.trackingEvents;
                                            TrackingInfo _tracking = parentSource.tracking;
                                            // A Wrapper is not played itself. Its child elements
                                            // feed the shared statistics, events and companions,
                                            // and its VASTAdTagURI becomes a new AdSource appended
                                            // to the parent's chain.
                                            if ("Wrapper".equals(name)) {
                                                vastParser.isWrapper = true;
                                                j_2.d(null, "VastParser: VAST file contains wrapped ad information");
                                                // redirectCount_ is the depth the chained source
                                                // will carry. Example: a parent at 4 is still
                                                // followed and the new wrapper source gets 5; a
                                                // later wrapper under that source sees 5 and its
                                                // element is skipped.
                                                int redirectCount = parentSource.redirectCount;
                                                int redirectCount_ = redirectCount + 1;
                                                // A wrapper is only followed while under the redirect limit
                                                if (redirectCount < 5) {
                                                    String vastAdTagUri = null;
                                                    String childName;
                                                    // Reads the wrapper's children. Impression,
                                                    // Creatives, Extensions and AdVerifications fill the
                                                    // parser's state, VASTAdTagURI supplies the next
                                                    // URL, and any other element is skipped whole.
                                                    while (VastParser.nextSibling(pullParser) == 2) {
                                                        if (VastParser.eventType(pullParser) == 2) {
                                                            childName = pullParser.getName();
                                                            if ("Impression".equals(childName)) {
                                                                vastParser.parseImpression(pullParser);
                                                            } else if ("Creatives".equals(childName)) {
                                                                vastParser.parseCreatives(pullParser);
                                                            } else if ("Extensions".equals(childName)) {
                                                                vastParser.parseExtensions(pullParser);
                                                            } else if ("VASTAdTagURI".equals(childName)) {
                                                                vastAdTagUri = VastParser.readText(pullParser);
                                                            } else if ("AdVerifications".equals(childName)) {
                                                                vastParser.parseAdVerifications(pullParser);
                                                            } else {
                                                                VastParser.skipElement(pullParser);
                                                            }
                                                        }
                                                    }
                                                    // Without a tag URI nothing is chained, but whatever
                                                    // the wrapper's children added to the parser's lists
                                                    // stays there for any later InLine in the same
                                                    // document.
                                                    if (vastAdTagUri != null) {
                                                        String title_ = parentSource.title;
                                                        // The new source inherits the parent's playback and
                                                        // display settings field by field. Its title falls
                                                        // back to the parser's defaultTitle when the parent
                                                        // title is null or empty, as TextUtils.isEmpty
                                                        // checks both.
                                                        vastParser.wrapperSource = new AdSource(vastAdTagUri, null);
                                                        AdSource wrapperSource = vastParser.wrapperSource;
                                                        wrapperSource.redirectCount = redirectCount_;
                                                        // The wrapper source receives the combined tracker
                                                        // list and the companion list by reference, so later
                                                        // additions to those parser lists also show up on
                                                        // the chained source.
                                                        wrapperSource.trackers = _currentTrackers;
                                                        wrapperSource.omData = vastParser.omData;
                                                        wrapperSource.title = TextUtils.isEmpty(title_) ? vastParser.defaultTitle : title_;
                                                        vastParser.wrapperSource.companions = vCompanions;
                                                        vastParser.wrapperSource.allowClose = parentSource.allowClose;
                                                        vastParser.wrapperSource.hasPause = parentSource.hasPause;
                                                        vastParser.wrapperSource.allowSeek = parentSource.allowSeek;
                                                        vastParser.wrapperSource.allowSkip = parentSource.allowSkip;
                                                        vastParser.wrapperSource.allowTrackChange = parentSource.allowTrackChange;
                                                        vastParser.wrapperSource.directLink = parentSource.directLink;
                                                        vastParser.wrapperSource.openInBrowser = parentSource.openInBrowser;
                                                        vastParser.wrapperSource.allowCloseDelay = parentSource.allowCloseDelay;
                                                        vastParser.wrapperSource.allowReplay = parentSource.allowReplay;
                                                        vastParser.wrapperSource.adChoices = parentSource.adChoices;
                                                        vastParser.wrapperSource.label = parentSource.label;
                                                        // The chained source's tracking gathers the
                                                        // statistics and tracking events collected so far,
                                                        // then merges the parent's tracking with -1.0F as
                                                        // the sort order, unlike inline ads below which pass
                                                        // their own sortOrder.
                                                        TrackingInfo tracking = vastParser.wrapperSource.tracking;
                                                        tracking.addAll(_statistics);
                                                        tracking.events.addAll(_trackingEvents);
                                                        tracking.merge(_tracking, -1.0F);
                                                        parentSource.chain.add(vastParser.wrapperSource);
                                                    } else {
                                                        j_2.d(null, "VastParser: Got VAST wrapper, but no vastAdTagUri");
                                                    }
                                                } else {
                                                    j_2.d(null, "VastParser: Got VAST wrapper, but max redirects limit exceeded");
                                                    // Past the redirect limit the whole Wrapper element
                                                    // is skipped, so none of its impressions or
                                                    // creatives are recorded.
                                                    VastParser.skipElement(pullParser);
                                                }
                                                continue;
                                            }
                                            if ("InLine".equals(name)) {
                                                vastParser.isWrapper = false;
                                                j_2.d(null, "VastParser: VAST file contains inline ad information.");
                                                // The list size before parsing marks where this
                                                // InLine's ads begin. If the document holds several
                                                // Ad elements, the loop below only post-processes
                                                // ads added by this one and leaves earlier ads as
                                                // they were.
                                                int firstNewAd = adsList.size();
                                                while (VastParser.nextSibling(pullParser) == 2) {
                                                    if (VastParser.eventType(pullParser) == 2) {
                                                        String name2 = pullParser.getName();
                                                        if ("Impression".equals(name2)) {
                                                            vastParser.parseImpression(pullParser);
                                                        } else if ("Creatives".equals(name2)) {
                                                            vastParser.parseCreatives(pullParser);
                                                        } else if ("Extensions".equals(name2)) {
                                                            vastParser.parseExtensions(pullParser);
                                                        } else if ("AdVerifications".equals(name2)) {
                                                            vastParser.parseAdVerifications(pullParser);
                                                        } else {
                                                            VastParser.skipElement(pullParser);
                                                        }
                                                    }
                                                }

                                                // Only the ads collected from this InLine are
                                                // handled here. Each one gets the parent's
                                                // tracking, the wrapper-level statistics and events,
                                                // and the companions. The sort order passed to merge
                                                // is that ad's own.
                                                for (int i = firstNewAd; i < adsList.size(); i++) {
                                                    VastAd _vastAd = adsList.get(i);

                                                    TrackingInfo tracking = _vastAd.tracking;
                                                    tracking.merge(_tracking, _vastAd.sortOrder);

                                                    // The title is resolved the same way as for a
                                                    // wrapper source: the parent's title when non-empty,
                                                    // otherwise the parser's defaultTitle.
                                                    String title_ = parentSource.title;
                                                    title_ = TextUtils.isEmpty(title_) ? vastParser.defaultTitle : title_;

                                                    _vastAd.title = title_;
                                                    // Tracking events gathered so far, including any
                                                    // from an earlier Wrapper in the same document, are
                                                    // re-registered on this ad through addTrackingEvent
                                                    // instead of being copied list to list.
                                                    for (TrackingEvent _trackingEvent : _trackingEvents) {
                                                        vastParser.addTrackingEvent(_trackingEvent.name, _trackingEvent.url, _vastAd);
                                                    }
                                                    tracking.addAll(_statistics);
                                                    // Companions are added one by one to the ad's own
                                                    // list, so each ad's list holds references to the
                                                    // same CompanionAd objects.
                                                    for (CompanionAd companionAd : vCompanions) {
                                                        _vastAd.companions.add(companionAd);
                                                    }
                                                    // Parent trackers are attached to the first ad only
                                                    if (i == 0) {
                                                        tracking.addAll(_currentTrackers);
                                                    }

                                                    // All ads from one document share the parser's
                                                    // single omData object.
                                                    _vastAd.omData = vastParser.omData;
                                                }
                                            } else {
                                                VastParser.skipElement(pullParser);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Only the first collected ad becomes the banner; any further ads in adsList are not
            // used here. When no ad was collected, EMPTY_VAST is reported and adResult is returned
            // as it came in, possibly null.
            if (!adsList.isEmpty()) {
                if (adResult == null) {
                    adResult = new AdResult();
                }

                VastAd vastAd = adsList.get(0);
                VideoAdBanner adBanner = new VideoAdBanner();

                adBanner.id = vastAd.getAdId();
                adBanner.vastAd = vastAd;

                // A VAST response produces exactly one video banner, so its sequence is fixed at
                // 1.
                adBanner.sequence = 1;
                adBanner.closeButton = vastAd.closeButton;
                adBanner.adChoices = adSource.adChoices;

                // Each Boolean setting on the source overrides the ad's value only when it is
                // non-null, so a source that leaves a setting unset keeps the value parsed from
                // the VAST file.
                Boolean _vbool = adSource.allowClose;
                if (_vbool != null)
                    vastAd.allowClose = _vbool;

                Boolean _hasPause23 = adSource.hasPause;
                if (_hasPause23 != null)
                    vastAd.hasPause = _hasPause23;

                Boolean _allowReplay32 = adSource.allowReplay;
                if (_allowReplay32 != null)
                    vastAd.allowReplay = _allowReplay32;


                Boolean _directLink32 = adSource.directLink;
                if (_directLink32 != null)
                    adBanner.directLink = _directLink32;

                Boolean _openInBrowser32 = adSource.openInBrowser;
                if (_openInBrowser32 != null)
                    adBanner.openInBrowser = _openInBrowser32;

                // A negative allowCloseDelay means unset, the same convention the additionalData
                // code below uses. Example: 3.5 sets skipDelay to 3.5, while -1.0 keeps the ad's
                // own skip delay.
                float _allowCloseDelay = adSource.allowCloseDelay;
                if (_allowCloseDelay >= 0.0F)
                    vastAd.skipDelay = _allowCloseDelay;

                // Only statistics of type "click" are copied onto the banner's own tracking; other
                // statistic types stay on the VastAd.
                for (Statistic click : vastAd.tracking.getStatistics("click")) {
                    adBanner.tracking.addClick(click);
                }

                adResult.banner = adBanner;

                if (adBanner.omData == null) {
                    adBanner.omData = vastAd.omData;
                }

                // The companions are copied into a new list before iterating, so the loop walks a
                // snapshot of the ad's companions.
                ArrayList<CompanionAd> companions = new ArrayList<>();
                companions.addAll(vastAd.companions);
                Iterator<CompanionAd> iterator = companions.iterator();
                CompanionAd companionAd;
                AdBanner companionBanner;
                // The first companion that yields a banner becomes the video's companion
                do {
                    if (!iterator.hasNext())
                        return adResult;

                    companionAd = iterator.next();
                    String companionUrl = companionAd.staticResource;
                    TrackingInfo tracking = companionAd.tracking;
                    if (companionUrl != null) {
                        StaticAdBanner staticBanner = new StaticAdBanner();
                        companionBanner = staticBanner;
                        staticBanner.clickable = companionAd.clickable;
                        staticBanner.url = companionAd.staticResource;
                        // Static and HTML companion banners merge the companion's tracking with
                        // sort order 0.0F and take its close button setting.
                        staticBanner.tracking.merge(tracking, 0.0F);
                        staticBanner.closeButton = companionAd.closeButton;
                    } else {
                        if (companionAd.htmlResource != null) {
                            HtmlAdBanner htmlBanner = new HtmlAdBanner();
                            companionBanner = htmlBanner;
                            htmlBanner.clickable = companionAd.clickable;
                            String html = companionAd.htmlResource;
                            if (html != null) {
                                int width = companionAd.width;
                                int height = companionAd.height;
                                // The HTML companion keeps the companion's declared width and
                                // height with its markup as one HtmlResource entry.
                                HtmlResource resource = new HtmlResource(html, width, height);
                                htmlBanner.resources.add(resource);
                                companionBanner.tracking.merge(tracking, 0.0F);
                                companionBanner.closeButton = companionAd.closeButton;
                            }
                        } else {
                            companionBanner = null;
                        }
                    }
                } while (companionBanner == null);

                adBanner.companion = companionBanner;
            } else {
                homeHandler.onError(AdError.EMPTY_VAST);
            }
        } else {
            // The untrimmed response text goes to parseJson along with the reader and ad data
            // list. A null result is reported as EMPTY_RESPONSE and ends the call.
            JSONObject responseData = parseJson(data, responseReader, reader, adDataList, homeHandler);
            if (responseData == null) {
                homeHandler.onError(AdError.EMPTY_RESPONSE);
                return adResult;
            }

            if (adResult == null) {
                adResult = new AdResult();
            }


            // Stored before the section lookup so parseBanner and the BannerParser call below both
            // see this response's mraid.js, even when this response ends up with no ad.
            this.mraidJs = responseData.optString("mraid.js");

            String type = adSlot.type;
            JSONObject data_ = null;
            // Fullscreen and rewarded slots share one lookup: the "fullscreen" section is tried
            // first, then "rewarded". Any other slot type reads the section whose key equals the
            // type string.
            if ("fullscreen".equals(type) || "rewarded".equals(type)) {
                data_ = responseData.optJSONObject("fullscreen");
                if (data_ == null) {
                    data_ = responseData.optJSONObject("rewarded");
                }
            } else {
                data_ = responseData.optJSONObject(type);
            }

            // With no matching section, mediation is tried only if the slot allows it and a
            // "mediation" object exists. NO_AD is reported in every case here, even when a
            // mediation result was stored on adResult.
            if (data_ == null) {
                if (adSlot.allowMediation) {
                    JSONObject _mediation = responseData.optJSONObject("mediation");
                    if (_mediation != null) {
                        MediationParser mediationParser = new MediationParser(this, adSource, adSlot, context);
                        MediationResult mediationResult = mediationParser.parse(_mediation, homeHandler);
                        if (mediationResult != null) {
                            adResult.mediation = mediationResult;
                        }
                    }
                }

                homeHandler.onError(AdError.NO_AD);
                return adResult;
            }


            // Only the first entry of "banners" is looked at. An empty or missing array reports
            // NO_BANNERS, while a first entry that is not an object leaves the result without a
            // banner and reports nothing.
            JSONArray banners = data_.optJSONArray("banners");
            if (banners != null && banners.length() > 0) {
                JSONObject first = banners.optJSONObject(0);
                if (first != null) {
                    String firstType = first.optString("type", "");
                    // An additionalData banner points to a further ad source to request
                    if ("additionalData".equals(firstType)) {
                        AdditionalDataParser additionalParser = new AdditionalDataParser(adSource, adSlot, context);
                        String _url = null;
                        AdSource qsource = null;
                        int redirectCount = adSource.redirectCount;
                        // The same limit as for VAST wrappers: a source already at 5 redirects
                        // reports REDIRECT_LIMIT and chains nothing. Example: a source at 4 is
                        // chained as 5, and an additionalData entry read under that source stops
                        // here.
                        if (redirectCount >= 5) {
                            homeHandler.onError(AdError.REDIRECT_LIMIT);
                            j_2.d(null, "AdditionalDataParser: Got additional data, but max redirects limit exceeded");
                            return adResult;
                        }

                        // The entry's id defaults to the current source's id. An empty or missing
                        // url reports NO_URL, logs the id, and leaves qsource null so nothing is
                        // chained.
                        int id = first.optInt("id", adSource.id);
                        _url = first.optString("url");
                        if (TextUtils.isEmpty(_url)) {
                            homeHandler.onError(AdError.NO_URL);
                            additionalParser.logError("Required field", "No url in additionalData Id = " + id);
                        } else {
                            redirectCount++;
                            qsource = new AdSource(_url, null);
                            qsource.redirectCount = redirectCount;
                            qsource.id = id;

                            AdSource source = qsource;

                            // These three fields come only from the entry, with the new source's
                            // own values as defaults. Every setting after them gives the current
                            // source priority.
                            source.doAfter = first.optBoolean("doAfter", source.doAfter);
                            source.doOnEmptyResponseFromId = first.optInt("doOnEmptyResponseFromId", source.doOnEmptyResponseFromId);
                            source.isMidrollPoint = first.optBoolean("isMidrollPoint", source.isMidrollPoint);
                            // For each inherited setting the current source wins when it is set:
                            // non-null for Booleans, zero or more for numbers. Otherwise the
                            // entry's key is used, and a missing key leaves the Boolean null.
                            source.allowCloseDelay = adSource.allowCloseDelay < 0.0F ? (float) first.optDouble("allowCloseDelay", source.allowCloseDelay) : adSource.allowCloseDelay;
                            source.allowClose = adSource.allowClose != null ? adSource.allowClose : (first.has("allowClose") ? first.optBoolean("allowClose") : null);
                            source.hasPause = adSource.hasPause != null ? adSource.hasPause : (first.has("hasPause") ? first.optBoolean("hasPause") : null);
                            source.allowSeek = adSource.allowSeek != null ? adSource.allowSeek : (first.has("allowSeek") ? first.optBoolean("allowSeek") : null);
                            source.allowSkip = adSource.allowSkip != null ? adSource.allowSkip : (first.has("allowSkip") ? first.optBoolean("allowSkip") : null);
                            source.allowTrackChange = adSource.allowTrackChange != null ? adSource.allowTrackChange : (first.has("allowTrackChange") ? first.optBoolean("allowTrackChange") : null);
                            source.openInBrowser = adSource.openInBrowser != null ? adSource.openInBrowser : (first.has("openInBrowser") ? first.optBoolean("openInBrowser") : null);
                            source.directLink = adSource.directLink != null ? adSource.directLink : (first.has("directLink") ? first.optBoolean("directLink") : null);
                            source.allowReplay = adSource.allowReplay != null ? adSource.allowReplay : (first.has("allowReplay") ? first.optBoolean("allowReplay") : null);
                            source.allowBackButton = adSource.allowBackButton != null ? adSource.allowBackButton : (first.has("allowBackButton") ? first.optBoolean("allowBackButton") : null);
                            source.automute = adSource.automute != null ? adSource.automute : (first.has("automute") ? first.optBoolean("automute") : null);
                            source.autoplay = adSource.autoplay != null ? adSource.autoplay : (first.has("autoplay") ? first.optBoolean("autoplay") : null);
                            // style and clickArea treat a negative value on the current source as
                            // unset. Example: style -1 takes "style" from the entry, falling back
                            // to the new source's default, while style 2 is kept.
                            source.style = adSource.style >= 0 ? adSource.style : first.optInt("style", source.style);
                            source.clickArea = adSource.clickArea >= 0 ? adSource.clickArea : first.optInt("clickArea", source.clickArea);
                            source.logErrors = adSource.logErrors != null ? adSource.logErrors : (first.has("logErrors") ? first.optBoolean("logErrors") : null);

                            // point is taken from the entry only when the current source's point
                            // is negative and the key exists. A negative entry value becomes -1.0
                            // and is logged, for example -3 gives -1.0.
                            if (adSource.point < 0.0F && first.has("point")) {
                                float v = (float) first.optDouble("point");
                                if (v < 0.0F) {
                                    v = -1.0F;
                                    additionalParser.logError("Bad value", "Wrong value -1.0 for point in additionalData object");
                                }
                                source.point = v;
                            } else {
                                source.point = adSource.point;
                            }

                            // pointP must lie between 0 and 100 inclusive. Example: 150 or -5
                            // becomes -1.0 with a logged error, while 50 is kept. If the current
                            // source already has a non-negative value, that value is copied
                            // instead.
                            if (adSource.pointPercent < 0.0F && first.has("pointP")) {
                                float v = (float) first.optDouble("pointP");
                                if (v < 0.0F || v > 100.0F) {
                                    v = -1.0F;
                                    additionalParser.logError("Bad value", "Wrong value -1.0 for pointP in additionalData object");
                                }
                                source.pointPercent = v;
                            } else {
                                source.pointPercent = adSource.pointPercent;
                            }

                            // The current source's trackers are copied and appended to any
                            // trackers the new source already holds, or adopted as its list when
                            // it has none.
                            ArrayList<Statistic> _currentTrackers = adSource.trackers != null ? new ArrayList<>(adSource.trackers) : null;
                            if (source.trackers == null) {
                                source.trackers = _currentTrackers;
                            } else if (_currentTrackers != null) {
                                source.trackers.addAll(_currentTrackers);
                            }
                            // An "omdata" object is parsed with the current source's omData as its
                            // base. Without that key the current source's omData is passed on
                            // unchanged.
                            OmData adSourceOmData = adSource.omData;
                            JSONObject omDataJSON = first.optJSONObject("omdata");
                            adSourceOmData = omDataJSON != null
                                    ? new OmDataParser(adSlot, adSource.settings, true, context).parse(adSourceOmData, omDataJSON)
                                    : adSourceOmData;

                            source.omData = adSourceOmData;

                            // Each object in "serviceStatistics" is parsed with sort order -1.0F.
                            // Non-object entries and entries the parser returns null for are
                            // skipped.
                            JSONArray _serviceStatistics = first.optJSONArray("serviceStatistics");
                            StatisticParser statisticParser = additionalParser.statisticParser;
                            if (_serviceStatistics != null) {
                                for (int i = 0; i < _serviceStatistics.length(); i++) {
                                    JSONObject statisticJson = _serviceStatistics.optJSONObject(i);
                                    if (statisticJson != null) {
                                        Statistic statisticObj = statisticParser.parseStatistic(statisticJson, -1.0F);
                                        if (statisticObj != null) {
                                            source.statistics.add(statisticObj);
                                        }
                                    }
                                }
                            }
                            // The entry's tracking data is parsed into the new source's tracking,
                            // keyed by the new source's id as a string.
                            statisticParser.parseTracking(source.tracking, first, String.valueOf(source.id), -1.0F);

                            // The current source's adChoices wins. Otherwise an "adChoices" object
                            // is parsed, with error logging on unless the new source's logErrors
                            // is explicitly false.
                            AdChoices adChoices = adSource.adChoices;
                            if (adChoices == null) {
                                JSONObject adChoicesObj = first.optJSONObject("adChoices");
                                if (adChoicesObj != null) {
                                    adChoices = WeekStatisticsFragment.parseAdChoices(adChoicesObj, null,
                                            source.url, adSlot.placementId,
                                            source.logErrors != null ? source.logErrors : true,
                                            additionalParser.logger);
                                }
                            }
                            source.adChoices = adChoices;

                            // The "advertisingLabel" key is read only when the current source has
                            // no label; otherwise that label is kept.
                            String adLabel = adSource.label;
                            adLabel = adLabel == null && first.has("advertisingLabel") ? first.optString("advertisingLabel") : adLabel;
                            source.label = adLabel;
                        }

                        // qsource is null only when the url was empty, so a chain entry is added
                        // exactly when a url was found.
                        if (qsource != null)
                            adSource.chain.add(qsource);

                        return adResult;
                    }
                    // Any other banner type is parsed directly with this response's mraidJs. A
                    // null result leaves adResult without a banner and adds no error report of its
                    // own here.
                    AdBanner parsed = new BannerParser(adSource, adSlot, context).parse(first, this.mraidJs, homeHandler);
                    if (parsed != null)
                        adResult.banner = parsed;
                }
            } else {
                homeHandler.onError(AdError.NO_BANNERS);
            }
        }

        return adResult;
    }
}
