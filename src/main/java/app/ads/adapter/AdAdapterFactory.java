/*
 * Builds a registry of ad adapter entries once, when the class loads, and creates adapter
 * instances from it by name and placement type. The static block keeps an entry only if its class
 * can be loaded and extends the base adapter class for its placement type. createAdapter finds the
 * matching entry and instantiates its class by reflection, returning null on any failure.
 * getAdapterNames joins the registered names for a type into a comma-separated string and caches
 * the result per type.
 */
package app.ads.adapter;

import com.facebook.ads.internal.adapters.AdapterInfo;
import com.facebook.ads.internal.adapters.AdapterName;
import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @class Factory to find and return ad adapters
 */
public final class AdAdapterFactory {
    /**
     * Written only inside the static initializer, which the JVM finishes before any other thread
     * can use the class; after that it is only read.
     */
    private final static Set<AdapterInfo> registeredAdapters = new HashSet<AdapterInfo>();
    /**
     * Per-type cache of joined names; two threads can both miss and compute the same string, and
     * the later put simply overwrites it.
     */
    private static final Map<AdPlacementType, String> placementTypeNames = new ConcurrentHashMap<AdPlacementType, String>();

    static {
        for (AdapterInfo adapterInfo : AdapterInfo.getAdapters()) {
            Class<?> expectedClass = null;
            switch (adapterInfo.placementType) {
                case INSTREAM:
                    expectedClass = InstreamVideoAdapter.class;
                    break;
                case NATIVE:
                    expectedClass = NativeAdAdapter.class;
                    break;
                case BANNER:
                    expectedClass = BannerAdapter.class;
                    break;
                case INTERSTITIAL:
                    expectedClass = InterstitialAdapter.class;
                    break;
                case REWARDED_VIDEO:
                    expectedClass = RewardedVideoAdapter.class;
                    break;
            }

            // Entries whose type has no case in the switch keep a null expected class and are
            // skipped.
            if (expectedClass == null) {
                continue;
            }

            Class<?> adapterClass = adapterInfo.adapterClass;
            if (adapterClass == null) {
                try {
                    // If the class cannot be found, adapterClass stays null and the entry is
                    // dropped by the check below.
                    adapterClass = Class.forName(adapterInfo.className);
                } catch (ClassNotFoundException e) { }
            }

            // Requires the class to be the expected base class or a subclass of it, so for example
            // a BannerAdapter subclass listed under NATIVE is not registered.
            if (adapterClass != null && expectedClass.isAssignableFrom(adapterClass)) {
                registeredAdapters.add(adapterInfo);
            }
        }
    }

    private static AdAdapter findAdapter(AdapterName adapterName, AdPlacementType adType) {
        try {
            AdapterInfo adapterInfo = null;
            Iterator<AdapterInfo> it = registeredAdapters.iterator();
            while (it.hasNext()) {
                AdapterInfo ai = it.next();
                // Both name and type must match; the first hit in the set's iteration order is
                // used.
                if (ai.adapterName == adapterName && ai.placementType == adType) {
                    adapterInfo = ai;
                    break;
                }
            }

            if (adapterInfo != null && registeredAdapters.contains(adapterInfo)) {
                Class<?> adapterClass = adapterInfo.adapterClass;
                if (adapterClass == null) {
                    adapterClass = Class.forName(adapterInfo.className);
                }

                // Needs an accessible no-argument constructor; any reflection or cast exception is
                // caught below, printed, and the method returns null.
                return (AdAdapter)adapterClass.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null when no registered entry has both this name and this placement type.
     */
    public static AdAdapter createAdapter(final String adapterName, AdPlacementType adType) {
        return findAdapter(AdapterName.fromName(adapterName), adType);
    }

    public static String getAdapterNames(AdPlacementType adType) {
        if (placementTypeNames.containsKey(adType)) {
            return placementTypeNames.get(adType);
        }

        Set<String> names = new HashSet<String>();
        for (AdapterInfo adapterInfo : registeredAdapters) {
            if (adapterInfo.placementType == adType) {
                names.add(adapterInfo.adapterName.toString());
            }
        }

        // Names come from a HashSet, so duplicates collapse and their order in the joined string
        // is unspecified.
        String adapterNames = StringUtils.join(names, ",");
        placementTypeNames.put(adType, adapterNames);
        return adapterNames;
    }
}
