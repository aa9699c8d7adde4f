/*
 * Supplies one fixed JSON configuration text, whatever integer environment value is passed. getRmp
 * is the only method, and it returns the FileFooterRmp constant without parsing, lookup or state,
 * so callers must parse the text themselves. The text is a single object whose "config" member
 * maps nine numeric string keys to settings objects of the same shape. Because the result is an
 * immutable String constant, every caller receives identical contents, and no caller can change
 * them for another.
 */
package com.tencent.tbs.ug.core.tbsenv;

/**
 * Has only static members and no mutable state, so any thread calling into it reads the same value
 * without needing synchronization.
 */
public class RmpConst {

    // The same config is returned for every environment.
    public static String getRmp(int env) {
        // The env argument is never read. Zero, negative or unrecognised values all yield the full
        // text, and no input causes an error or an empty result.
        return FileFooterRmp;
    }

    /**
     * Adjacent string literals joined with + form a compile-time constant expression, so the
     * pieces are combined once rather than on every call. Each of the nine entries (keys 10094
     * through 10100, 10102 and 10116) has the same flag values, priority, displayType, profileId,
     * pkgName, empty extra object and enableUgRange. Only resUrl and downloadUrl vary between
     * entries. Entry 10116 lists enableUgRange first, but member order inside a JSON object has no
     * meaning. When editing, keep every escaped quote, and give each entry except the last a comma
     * after its closing brace. The final literal closes the last entry, then the config object,
     * then the outer object.
     */
    public static final String FileFooterRmp =
            "{\"config\":{\"10094\":{" +
                    "\"profileId\":\"20200923\"," +
                    "\"priority\":1," +
                    "\"autoDownload\":false," +
                    "\"autoInstall\":true," +
                    "\"autoOpen\":true," +
                    "\"onlyOpen\":false," +
                    "\"alwaysShowWhenInstalled\":false," +
                    "\"displayType\":3," +
                    "\"resUrl\":\"https://upage.example/smpui/api?page=229210\"," +
                    "\"downloadUrl\":\"https://mdc.example/directdown?app=qqbrowser&channel=11649\"," +
                    "\"pkgName\":\"com.tencent.mtt\"," +
                    "\"extra\":{}," +
                    "\"enableUgRange\":\"000419-999999\"}," +

                    "\"10095\":{" +
                    "\"profileId\":\"20200923\"," +
                    "\"priority\":1," +
                    "\"autoDownload\":false," +
                    "\"autoInstall\":true," +
                    "\"autoOpen\":true," +
                    "\"onlyOpen\":false," +
                    "\"alwaysShowWhenInstalled\":false," +
                    "\"displayType\":3," +
                    "\"resUrl\":\"https://upage.example/smpui/api?page=229208\"," +
                    "\"downloadUrl\":\"https://mdc.example/directdown?app=qqbrowser&channel=11655\"," +
                    "\"pkgName\":\"com.tencent.mtt\"," +
                    "\"extra\":{}," +
                    "\"enableUgRange\":\"000419-999999\"}," +

                    "\"10096\":{" +
                    "\"profileId\":\"20200923\"," +
                    "\"priority\":1," +
                    "\"autoDownload\":false," +
                    "\"autoInstall\":true," +
                    "\"autoOpen\":true," +
                    "\"onlyOpen\":false," +
                    "\"alwaysShowWhenInstalled\":false," +
                    "\"displayType\":3," +
                    "\"resUrl\":\"https://upage.example/smpui/api?page=229211\"," +
                    "\"downloadUrl\":\"https://mdc.example/directdown?app=qqbrowser&channel=11382\"," +
                    "\"pkgName\":\"com.tencent.mtt\"," +
                    "\"extra\":{}," +
                    "\"enableUgRange\":\"000419-999999\"}," +

                    "\"10097\":{" +
                    "\"profileId\":\"20200923\"," +
                    "\"priority\":1," +
                    "\"autoDownload\":false," +
                    "\"autoInstall\":true," +
                    "\"autoOpen\":true," +
                    "\"onlyOpen\":false," +
                    "\"alwaysShowWhenInstalled\":false," +
                    "\"displayType\":3," +
                    "\"resUrl\":\"https://upage.example/smpui/api?page=229212\"," +
                    "\"downloadUrl\":\"https://mdc.example/directdown?app=qqbrowser&channel=11256\"," +
                    "\"pkgName\":\"com.tencent.mtt\"," +
                    "\"extra\":{}," +
                    "\"enableUgRange\":\"000419-999999\"}," +

                    "\"10098\":{" +
                    "\"profileId\":\"20200923\"," +
                    "\"priority\":1," +
                    "\"autoDownload\":false," +
                    "\"autoInstall\":true," +
                    "\"autoOpen\":true," +
                    "\"onlyOpen\":false," +
                    "\"alwaysShowWhenInstalled\":false," +
                    "\"displayType\":3," +
                    "\"resUrl\":\"https://upage.example/smpui/api?page=229213\"," +
                    "\"downloadUrl\":\"https://mdc.example/directdown?app=qqbrowser&channel=11257\"," +
                    "\"pkgName\":\"com.tencent.mtt\"," +
                    "\"extra\":{}," +
                    "\"enableUgRange\":\"000419-999999\"}," +

                    "\"10099\":{" +
                    "\"profileId\":\"20200923\"," +
                    "\"priority\":1," +
                    "\"autoDownload\":false," +
                    "\"autoInstall\":true," +
                    "\"autoOpen\":true," +
                    "\"onlyOpen\":false," +
                    "\"alwaysShowWhenInstalled\":false," +
                    "\"displayType\":3," +
                    "\"resUrl\":\"https://upage.example/smpui/api?page=229216\"," +
                    "\"downloadUrl\":\"https://mdc.example/directdown?app=qqbrowser&channel=11252\"," +
                    "\"pkgName\":\"com.tencent.mtt\"," +
                    "\"extra\":{}," +
                    "\"enableUgRange\":\"000419-999999\"}," +

                    "\"10100\":{" +
                    "\"profileId\":\"20200923\"," +
                    "\"priority\":1," +
                    "\"autoDownload\":false," +
                    "\"autoInstall\":true," +
                    "\"autoOpen\":true," +
                    "\"onlyOpen\":false," +
                    "\"alwaysShowWhenInstalled\":false," +
                    "\"displayType\":3," +
                    "\"resUrl\":\"https://upage.example/smpui/api?page=229214\"," +
                    "\"downloadUrl\":\"https://mdc.example/directdown?app=qqbrowser&channel=11259\"," +
                    "\"pkgName\":\"com.tencent.mtt\"," +
                    "\"extra\":{}," +
                    "\"enableUgRange\":\"000419-999999\"}," +

                    "\"10102\":{" +
                    "\"profileId\":\"20200923\"," +
                    "\"priority\":1," +
                    "\"autoDownload\":false," +
                    "\"autoInstall\":true," +
                    "\"autoOpen\":true," +
                    "\"onlyOpen\":false," +
                    "\"alwaysShowWhenInstalled\":false," +
                    "\"displayType\":3," +
                    "\"resUrl\":\"https://upage.example/smpui/api?page=229215\"," +
                    "\"downloadUrl\":\"https://mdc.example/directdown?app=qqbrowser&channel=11259\"," +
                    "\"pkgName\":\"com.tencent.mtt\"," +
                    "\"extra\":{}," +
                    "\"enableUgRange\":\"000419-999999\"}," +

                    "\"10116\":{" +
                    "\"enableUgRange\":\"000419-999999\"," +
                    "\"profileId\":\"20200923\"," +
                    "\"priority\":1," +
                    "\"autoDownload\":false," +
                    "\"autoInstall\":true," +
                    "\"autoOpen\":true," +
                    "\"onlyOpen\":false," +
                    "\"alwaysShowWhenInstalled\":false," +
                    "\"displayType\":3," +
                    "\"resUrl\":\"https://upage.example/smpui/api?page=229217\"," +
                    "\"downloadUrl\":\"https://mdc.example/directdown?app=qqbrowser&channel=11262\"," +
                    "\"pkgName\":\"com.tencent.mtt\"," +
                    "\"extra\":{}" +
                    "}}}";
}
