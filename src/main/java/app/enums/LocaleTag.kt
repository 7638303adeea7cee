/*
 * Turns a locale tag string read from a Bundle into a code from 0 to 255. The constructor's label
 * is the Bundle key to read, not a locale, and LabeledEnum.encode looks up that value's string
 * form in the table built here. A tag the table does not hold exactly falls back to the "other"
 * entry, so it encodes the same as the literal "other", as 0.
 */
package app.enums


/**
 * Tags are matched as whole strings, so extension and script variants are separate keys: "ar-EG"
 * gives 15, "ar-EG-u-nu-latn" gives 77 and "ar-EG-u-nu-arab" gives 241, while "zh-TW" gives 50 but
 * "zh-Hant-TW" gives 39. Case and separator matter too: "fr-CA" encodes as 33, while "fr-ca" or
 * "fr_CA" encode as 0.
 */
class LocaleTag(
    label: String,
    code: Int
) : LabeledEnum(label, code) {
    /**
     * encode calls this on each lookup, so a new map of 256 entries is built every time. The
     * legacy "in-ID" and the current "id-ID" stay distinct keys with codes 86 and 13, so a value
     * in either form is recognised but the two give different codes.
     */
    override fun buildMap(): Map<String, Int> {
        // entry takes the code first and the tag second, the reverse of Pair. The codes run from 0
        // to 255 in order, four to a row, with each used once, so every code fits in one unsigned
        // byte. mapOf keeps the last pair for a repeated key, so adding a tag that is already
        // listed would silently replace its earlier code; a new tag therefore needs both a fresh
        // string and a fresh code, and 255 is the top of the current range.
        return mapOf(
            entry(0, "other"), entry(1, "en-US"), entry(2, "ru-RU"), entry(3, "en-GB"),
            entry(4, "fr-FR"), entry(5, "es-US"), entry(6, "de-DE"), entry(7, "pt-BR"),
            entry(8, "es-ES"), entry(9, "ja-JP"), entry(10, "it-IT"), entry(11, "en-IN"),
            entry(12, "ko-KR"), entry(13, "id-ID"), entry(14, "pl-PL"), entry(15, "ar-EG"),
            entry(16, "tr-TR"), entry(17, "nl-NL"), entry(18, "es-MX"), entry(19, "en-CA"),
            entry(20, "en-AU"), entry(21, "ar-AE"), entry(22, "th-TH"), entry(23, "vi-VN"),
            entry(24, "cs-CZ"), entry(25, "en-ZA"), entry(26, "pt-PT"), entry(27, "hu-HU"),
            entry(28, "sv-SE"), entry(29, "ro-RO"), entry(30, "de-AT"), entry(31, "el-GR"),
            entry(32, "es-AR"), entry(33, "fr-CA"), entry(34, "nl-BE"), entry(35, "he-IL"),
            entry(36, "da-DK"), entry(37, "fr-BE"), entry(38, "de-CH"), entry(39, "zh-Hant-TW"),
            entry(40, "bg-BG"), entry(41, "sk-SK"), entry(42, "en-NZ"), entry(43, "hr-HR"),
            entry(44, "nb-NO"), entry(45, "sr-RS"), entry(46, "fi-FI"), entry(47, "es-CL"),
            entry(48, "es-CO"), entry(49, "fa-IR"), entry(50, "zh-TW"), entry(51, "zh-Hant-HK"),
            entry(52, "en-IE"), entry(53, "uk-UA"), entry(54, "en-PH"), entry(55, "sl-SI"),
            entry(56, "lt-LT"), entry(57, "ar-SA"), entry(58, "es-PE"), entry(59, "fr-CH"),
            entry(60, "ca-ES"), entry(61, "ru-KZ"), entry(62, "hi-IN"), entry(63, "ms-MY"),
            entry(64, "ru-BY"), entry(65, "sr-Latn-RS"), entry(66, "lv-LV"), entry(67, "zh-CN"),
            entry(68, "ar-JO"), entry(69, "fr-DZ"), entry(70, "zh-Hans-CN"), entry(71, "en-MY"),
            entry(72, "uz-Latn-UZ"), entry(73, "ru-UA"), entry(74, "es-CR"), entry(75, "en-PK"),
            entry(76, "et-EE"), entry(77, "ar-EG-u-nu-latn"), entry(78, "uz-UZ"), entry(79, "ka-GE"),
            entry(80, "ar-DZ"), entry(81, "en-EG"), entry(82, "es-GT"), entry(83, "zh-HK"),
            entry(84, "km-KH"), entry(85, "az-Latn-AZ"), entry(86, "in-ID"), entry(87, "es-EC"),
            entry(88, "fr-MA"), entry(89, "ar-YE"), entry(90, "bs-BA"), entry(91, "ar-MA"),
            entry(92, "ar-LB"), entry(93, "fr-TN"), entry(94, "es-DO"), entry(95, "es-VE"),
            entry(96, "gu-IN"), entry(97, "ar-LY"), entry(98, "az-AZ"), entry(99, "en-SG"),
            entry(100, "es-HN"), entry(101, "en-DE"), entry(102, "es-UY"), entry(103, "mk-MK"),
            entry(104, "es-BO"), entry(105, "ar-SY"), entry(106, "is-IS"), entry(107, "ar-IQ"),
            entry(108, "es-PA"), entry(109, "ar-US"), entry(110, "es-SV"), entry(111, "mr-IN"),
            entry(112, "ar-OM"), entry(113, "ar-KW"), entry(114, "zh-Hans-MY"), entry(115, "sq-AL"),
            entry(116, "mn-MN"), entry(117, "en-HK"), entry(118, "ta-IN"), entry(119, "en-NL"),
            entry(120, "ru-MD"), entry(121, "ru-KG"), entry(122, "es-PY"), entry(123, "fr-CM"),
            entry(124, "fr-CI"), entry(125, "en-SA"), entry(126, "hr-BA"), entry(127, "el-CY"),
            entry(128, "en-AE"), entry(129, "en-AS"), entry(130, "ar-SD"), entry(131, "ar-TN"),
            entry(132, "ar-PS"), entry(133, "kk-KZ"), entry(134, "it-CH"), entry(135, "ro-MD"),
            entry(136, "sr-Cyrl-RS"), entry(137, "es-NI"), entry(138, "zh-Hans-SG"), entry(139, "en-BE"),
            entry(140, "en-LB"), entry(141, "my-MM"), entry(142, "bs-Latn-BA"), entry(143, "fr-SN"),
            entry(144, "en-JO"), entry(145, "en-ID"), entry(146, "en-FI"), entry(147, "ar-BH"),
            entry(148, "en-SE"), entry(149, "es-PR"), entry(150, "es-419"), entry(151, "en-AT"),
            entry(152, "fr-GB"), entry(153, "en-KE"), entry(154, "hy-AM"), entry(155, "en-RO"),
            entry(156, "ar-QA"), entry(157, "te-IN"), entry(158, "fr-HT"), entry(159, "en-MX"),
            entry(160, "en-JM"), entry(161, "sv-FI"), entry(162, "en-RS"), entry(163, "ru-DE"),
            entry(164, "ar-SA-u-nu-latn"), entry(165, "en-BD"), entry(166, "en-CY"), entry(167, "ru-LV"),
            entry(168, "en-MM"), entry(169, "ru-UZ"), entry(170, "fr-RE"), entry(171, "en-FR"),
            entry(172, "pt-AO"), entry(173, "en-IT"), entry(174, "fr-MU"), entry(175, "en-NG"),
            entry(176, "eu-ES"), entry(177, "en-ZG"), entry(178, "en-IL"), entry(179, "en-TT"),
            entry(180, "en-DK"), entry(181, "fr-US"), entry(182, "pl-GB"), entry(183, "en"),
            entry(184, "en-TH"), entry(185, "fr-CD"), entry(186, "ar-MR"), entry(187, "en-IR"),
            entry(188, "pt-MZ"), entry(189, "fr-TG"), entry(190, "en-SI"), entry(191, "tr-CY"),
            entry(192, "fr-GA"), entry(193, "en-UK"), entry(194, "fr-BJ"), entry(195, "sr-Latn-BA"),
            entry(196, "fr-GP"), entry(197, "lo-LA"), entry(198, "es-CU"), entry(199, "en-ES"),
            entry(200, "fr-BF"), entry(201, "it-SM"), entry(202, "en-MU"), entry(203, "ru-GB"),
            entry(204, "bn-BD"), entry(205, "fr-MR"), entry(206, "hu-RO"), entry(207, "ar-SA-u-nu-arab"),
            entry(208, "en-NA"), entry(209, "gl-ES"), entry(210, "nl-SR"), entry(211, "en-ZW"),
            entry(212, "en-TR"), entry(213, "en-RU"), entry(214, "en-PL"), entry(215, "zh-Hans-GB"),
            entry(216, "ar-IL"), entry(217, "tr-GB"), entry(218, "ru-EE"), entry(219, "de-IT"),
            entry(220, "en-CH"), entry(221, "fa-IR-u-nu-latn"), entry(222, "de-LU"), entry(223, "ar-GB"),
            entry(224, "en-KW"), entry(225, "en-MT"), entry(226, "ru-AZ"), entry(227, "fr-NC"),
            entry(228, "en-BG"), entry(229, "tr-DE"), entry(230, "be-BY"), entry(231, "my-ZG"),
            entry(232, "de-GB"), entry(233, "en-SD"), entry(234, "kn-IN"), entry(235, "pl-DE"),
            entry(236, "en-GR"), entry(237, "it-GB"), entry(238, "en-TZ"), entry(239, "ru-US"),
            entry(240, "fa-AF"), entry(241, "ar-EG-u-nu-arab"), entry(242, "en-HR"), entry(243, "fr-ML"),
            entry(244, "en-MK"), entry(245, "en-KH"), entry(246, "en-QA"), entry(247, "sq-XK"),
            entry(248, "sr-Latn-GB"), entry(249, "en-GH"), entry(250, "sr-Latn-ME"), entry(251, "en-CO"),
            entry(252, "ar-US-u-nu-arab"), entry(253, "ro-GB"), entry(254, "en-CN"), entry(255, "en-OM")
        )
    }
}
