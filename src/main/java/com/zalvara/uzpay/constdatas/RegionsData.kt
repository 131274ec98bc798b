/*
 * Supplies a fixed, in-code catalogue of fourteen regions for wherever the app needs region and
 * district choices. Each region pairs a Russian-language name and a two-character code with a list
 * of its entries. A companion object holds one shared RegionsData: initType creates it on the
 * first call and getInstance hands it out, so initType must run before getInstance returns
 * anything but null. getRegionData then calls one private builder per region and wraps each result
 * in a RegionModel. Nothing is cached, so every call rebuilds all lists from the literals below.
 */
package com.zalvara.uzpay.constdatas

import android.content.Context

/**
 * Holds no fields of its own, since all content lives in the builder literals, so every instance
 * returns the same data.
 */
class RegionsData {
    companion object{
        /**
         * The shared instance stays null until initType runs, and nothing in this class resets it
         * afterwards.
         */
        private var regionsData: RegionsData? = null

        /**
         * Only the first call creates the instance. Later calls find it non-null and keep the
         * existing one, so calling this repeatedly, for example on each screen start, does not
         * replace it.
         */
        fun initType(context: Context) {
            if (regionsData == null) {
                regionsData = RegionsData()
            }
        }


        /**
         * Returns null until initType has been called, so callers must either call initType first
         * or handle the null.
         */
        fun getInstance(): RegionsData? {
            return regionsData
        }
    }

    /**
     * Builds new lists on every call, so a caller may sort, filter or change the result without
     * affecting later calls or other callers. Region order in the result is the order of the add
     * calls below, starting with Ташкент, and is not sorted by name or code.
     */
    fun getRegionData(): ArrayList<RegionModel> {
        var regionList = ArrayList<RegionModel>()

        // RegionModel takes the name first, then the code, then the city list. CityModel in the
        // builders takes the code first and the name second. Because both values are strings,
        // swapping the order in either constructor would still compile and would mix names and
        // codes.
        regionList.add(RegionModel("Ташкент", "26", getTashkentCityData()))
        regionList.add(RegionModel("Ташкентская область", "27", getTashkentRegionData()))
        // Codes are kept as strings so that leading zeros survive. As an Int, "06" would become 6
        // and "03202" would become 3202.
        regionList.add(RegionModel("Бухара", "06", getBukharaCityData()))
        regionList.add(RegionModel("Джизак", "08", getJizzakhCityData()))
        regionList.add(RegionModel("Навои", "12", getNavaiCityData()))
        regionList.add(RegionModel("Карши", "10", getKarshiCityData()))
        regionList.add(RegionModel("Фергана", "30", getFerganaCityData()))
        regionList.add(RegionModel("Наманган", "14", getNamanganCityData()))
        regionList.add(RegionModel("Андижан", "03", getAndijanCityData()))
        regionList.add(RegionModel("Самарканд", "18", getSamarkandCityData()))
        regionList.add(RegionModel("Сурхандарья", "22", getSurkhandaryaCityData()))
        regionList.add(RegionModel("Хорезм", "33", getKhorazmCityData()))
        regionList.add(RegionModel("Сырдарья", "24", getSirdaryaCityData()))
        // Every city code in a region's list starts with that region's two-character code, for
        // example "35204" under "35" and "26262" under "26". This keeps codes distinct across
        // regions, and within each list no code repeats.
        regionList.add(RegionModel("Республика Каракалпакстан", "35", getKarakalpakistanData()))

        // The result holds fourteen regions, one for each add call above.
        return regionList
    }

    //Ташкент
    private fun getTashkentCityData(): ArrayList<CityModel> {
        // Eleven entries, added in ascending code order from "26262" to "26294".
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("26262", "Учтепинский"))
        cityData.add(CityModel("26264", "Бектемирский"))
        cityData.add(CityModel("26266", "Юнусабадский"))
        cityData.add(CityModel("26269", "М. Улугбекский"))
        cityData.add(CityModel("26273", "Мирабадский"))
        cityData.add(CityModel("26277", "Шайхантахурский"))
        cityData.add(CityModel("26280", "Сергели"))
        cityData.add(CityModel("26283", "Алмазарский"))
        cityData.add(CityModel("26287", "Яккасарайский"))
        cityData.add(CityModel("26290", "Яшнабадский"))
        cityData.add(CityModel("26294", "Чиланзарский"))

        return cityData
    }

    //Ташкентская область
    private fun getTashkentRegionData(): ArrayList<CityModel> {
        // Twenty-two entries that are not in code order: "27206" is followed by "27404" and then
        // "27212". Anything that needs the entries ordered by code has to sort them itself.
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("27206","Аккурганское"))
        cityData.add(CityModel("27404","Алмалыкское"))
        cityData.add(CityModel("27212","Ахангаранское"))
        cityData.add(CityModel("27413","Бекабадское"))
        cityData.add(CityModel("27228","Букинское"))
        cityData.add(CityModel("27424","Янгиюль"))
        cityData.add(CityModel("27401","Нурафшон"))
        cityData.add(CityModel("27415","Ахангаран"))
        cityData.add(CityModel("27238","Зангиатинское"))
        cityData.add(CityModel("27259","Янгиюльское"))
        cityData.add(CityModel("27419","Чирчикское "))
        cityData.add(CityModel("27407","Ангренское"))
        cityData.add(CityModel("27256","Чиназское"))
        cityData.add(CityModel("27250","Пскентское"))
        cityData.add(CityModel("27249","Паркентское"))
        cityData.add(CityModel("27248","Кибрайское"))
        cityData.add(CityModel("27237","Ташкентское"))
        cityData.add(CityModel("27220","Зафарское"))
        cityData.add(CityModel("27253","Уртачирчикское"))
        cityData.add(CityModel("27239","Юкоричирчикское"))
        cityData.add(CityModel("27233","Куйичирчикское"))
        cityData.add(CityModel("27224","Бостанлыкское"))

        return cityData
    }

    //Бухара
    private fun getBukharaCityData(): ArrayList<CityModel> {
        // Twelve entries in ascending code order, with the only 064xx code, "06401", added last
        // after all the 062xx codes.
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("06204", "Алатское"))
        cityData.add(CityModel("06207", "Бухарское"))
        cityData.add(CityModel("06212", "Вабкентское"))
        cityData.add(CityModel("06215", "Гиждуванское"))
        cityData.add(CityModel("06219", "Каганское"))
        cityData.add(CityModel("06230", "Каракульское"))
        cityData.add(CityModel("06232", "Караулбазарское"))
        cityData.add(CityModel("06240", "Пешкунское"))
        cityData.add(CityModel("06242", "Ромитанское"))
        cityData.add(CityModel("06246", "Жондоpское"))
        cityData.add(CityModel("06258", "Шафирканское"))
        cityData.add(CityModel("06401", "Бухара"))

        return cityData
    }

    //Хоразм
    private fun getKhorazmCityData(): ArrayList<CityModel> {
        // Declared here, after Бухара, but placed twelfth in getRegionData, because a region's
        // position in the result depends only on the add order there.
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("33204", "Багатское"))
        cityData.add(CityModel("33208", "Гурленское"))
        cityData.add(CityModel("33212", "Кошкупырское"))
        cityData.add(CityModel("33217", "Ургенчское"))
        cityData.add(CityModel("33220", "Хазараспское"))
        cityData.add(CityModel("33223", "Ханкинское"))
        cityData.add(CityModel("33226", "Хивинское"))
        cityData.add(CityModel("33230", "Шаватское"))
        cityData.add(CityModel("33233", "Янгиарыкское"))
        cityData.add(CityModel("33236", "Янгибазарское"))
        cityData.add(CityModel("33401", "Ургенч"))
        cityData.add(CityModel("33402", "Питняк"))

        return cityData
    }

    //Джизак
    private fun getJizzakhCityData(): ArrayList<CityModel> {
        // Thirteen entries in ascending code order, ending with "08402".
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("08201", "Арнасайское"))
        cityData.add(CityModel("08204", " Бахмальское"))
        cityData.add(CityModel("08209", "Галляаральское"))
        cityData.add(CityModel("08212", "Шараф Рашидовское"))
        cityData.add(CityModel("08215", "Дустликское"))
        cityData.add(CityModel("08218", "Зааминское"))
        cityData.add(CityModel("08220", "Зарбдорское"))
        cityData.add(CityModel("08223", "Мирзачульское"))
        cityData.add(CityModel("08225", "Зафарабадское"))
        cityData.add(CityModel("08228", "Пахтакорское"))
        cityData.add(CityModel("08235", "Фаришское"))
        cityData.add(CityModel("08237", "Янгиободское"))
        cityData.add(CityModel("08402", "Джизак"))

        return cityData
    }

    //Навои
    private fun getNavaiCityData(): ArrayList<CityModel> {
        // Ten entries in ascending code order: eight 122xx codes followed by "12401" and "12408".
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("12211", "Канимехское"))
        cityData.add(CityModel("12216", "Кызылтепинское"))
        cityData.add(CityModel("12230", "Навбахорское"))
        cityData.add(CityModel("12234", "Карманинское"))
        cityData.add(CityModel("12238", "Нуратинское"))
        cityData.add(CityModel("12244", "Тамдынское"))
        cityData.add(CityModel("12248", "Учкудукское"))
        cityData.add(CityModel("12251", "Хатырчинское"))
        cityData.add(CityModel("12401", "Навои"))
        cityData.add(CityModel("12408", " Заравшан"))

        return cityData
    }

    //Карши
    private fun getKarshiCityData(): ArrayList<CityModel> {
        // Fifteen entries in ascending code order, with "10401" added last.
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("10207", "Гузарское"))
        cityData.add(CityModel("10212", "Дехканабадское"))
        cityData.add(CityModel("10220", "Камашинское"))
        cityData.add(CityModel("10224", "Каршинское"))
        cityData.add(CityModel("10229", "Касанское"))
        cityData.add(CityModel("10231", "Бахористанское"))
        cityData.add(CityModel("10232", "Китабское"))
        cityData.add(CityModel("10233", "Миришкорское"))
        cityData.add(CityModel("10234", "Мубарекское"))
        cityData.add(CityModel("10235", "Нишанское"))
        cityData.add(CityModel("10237", "Касбинское"))
        cityData.add(CityModel("10242", "Чиракчинское"))
        cityData.add(CityModel("10245", "Шахрисабзское"))
        cityData.add(CityModel("10250", "Яккабагское"))
        cityData.add(CityModel("10401", "Карши"))

        return cityData
    }

    //Фергана
    private fun getFerganaCityData(): ArrayList<CityModel> {
        // Twenty entries, ascending except for the last one. "30403" is added after "30412", so it
        // does not sit next to its neighbours by code.
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("30203", "Алтыарыкское"))
        cityData.add(CityModel("30206", "Куштепинское"))
        cityData.add(CityModel("30209", "Багдадское"))
        cityData.add(CityModel("30212", "Бувайдинское"))
        cityData.add(CityModel("30215", "Бешарыкское"))
        cityData.add(CityModel("30218", "Кувинское"))
        cityData.add(CityModel("30221", "Учкуприкское"))
        cityData.add(CityModel("30224", "Риштанское"))
        cityData.add(CityModel("30226", "Сохское"))
        cityData.add(CityModel("30227", "Ташлакское"))
        cityData.add(CityModel("30230", "Узбекистанское"))
        cityData.add(CityModel("30233", "Ферганское"))
        cityData.add(CityModel("30236", "Дангаринское"))
        cityData.add(CityModel("30238", "Фуркатское"))
        cityData.add(CityModel("30242", "Язъяванское"))
        cityData.add(CityModel("30401", "Фергана"))
        cityData.add(CityModel("30405", "Коканд"))
        cityData.add(CityModel("30408", "Кувасай"))
        cityData.add(CityModel("30412", "Маpгилан"))
        // Because this entry is appended last, a picker that shows the list unsorted displays it
        // at the bottom rather than after "30401".
        cityData.add(CityModel("30403", "Киргулинское"))

        return cityData
    }

    //Наманган
    private fun getNamanganCityData(): ArrayList<CityModel> {
        // Fifteen entries. They are ascending except for the last two, where "14405" is added
        // before "14404".
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("14204", "Мингбулакское"))
        cityData.add(CityModel("14207", "Касансайское"))
        cityData.add(CityModel("14212", "Наманганское"))
        cityData.add(CityModel("14216", "Нарынское"))
        cityData.add(CityModel("14219", "Папское"))
        cityData.add(CityModel("14224", "Туракурганское"))
        cityData.add(CityModel("14229", "Уйчинское"))
        cityData.add(CityModel("14234", "Учкурганское"))
        cityData.add(CityModel("14236", "Чартакское"))
        cityData.add(CityModel("14237", "Чустское"))
        cityData.add(CityModel("14242", "Янгикурганское"))
        cityData.add(CityModel("14401", "Наманган ш. Марказ-2"))
        cityData.add(CityModel("14402", "Наманган Дустлик"))
        cityData.add(CityModel("14405", "Наманган Истикбол"))
        cityData.add(CityModel("14404", "Наманган ш. Марказ"))

        return cityData
    }

    //Андижан
    private fun getAndijanCityData(): ArrayList<CityModel> {
        // Twenty-two entries in mixed code order. "03403" sits between "03206" and "03209",
        // "03231" directly follows "03230", and "03207" and "03204" are added at the end.
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("03202", "Алтынкульское"))
        cityData.add(CityModel("03203", "Андижанское"))
        cityData.add(CityModel("03206", "Балыкчинское"))
        cityData.add(CityModel("03403", "Андижан Бобур"))
        cityData.add(CityModel("03209", "Бустонское"))
        cityData.add(CityModel("03210", "Булакбашинское"))
        cityData.add(CityModel("03211", "Джалалкудукское"))
        cityData.add(CityModel("03214", "Избасканское"))
        cityData.add(CityModel("03217", "Улугноpское"))
        cityData.add(CityModel("03220", "Кургантепинское"))
        cityData.add(CityModel("03224", "Асакинское"))
        cityData.add(CityModel("03227", "Мархаматское"))
        cityData.add(CityModel("03230", "Шахриханское"))
        cityData.add(CityModel("03231", "Шахрихан"))
        cityData.add(CityModel("03232", "Пахтаабадское"))
        cityData.add(CityModel("03236", "Ходжаабадское"))
        cityData.add(CityModel("03401", "Андижан янги"))
        cityData.add(CityModel("03404", "Андижан эски"))
        cityData.add(CityModel("03408", "Ханабад"))
        cityData.add(CityModel("03405", "Асака"))
        cityData.add(CityModel("03207", "Чинабадское"))
        cityData.add(CityModel("03204", "Куйганёрский"))

        return cityData
    }

    //Сурхандарья
    private fun getSurkhandaryaCityData(): ArrayList<CityModel> {
        // Sixteen entries. They are ascending except for "22206", which is added last, after
        // "22401".
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("22201", "Алтынсайское"))
        cityData.add(CityModel("22202", "Ангорское"))
        cityData.add(CityModel("22204", "Байсунское"))
        cityData.add(CityModel("22207", "Музрабадское"))
        cityData.add(CityModel("22210", "Денауское"))
        cityData.add(CityModel("22211", "Денауский"))
        cityData.add(CityModel("22212", "Джаркурганское"))
        cityData.add(CityModel("22214", "Кумкурганское"))
        cityData.add(CityModel("22215", "Кизирикское"))
        cityData.add(CityModel("22217", "Сариасийское"))
        cityData.add(CityModel("22220", "Термезское"))
        cityData.add(CityModel("22221", "Узунское"))
        cityData.add(CityModel("22223", "Шерабадское"))
        cityData.add(CityModel("22226", "Шурчинское"))
        cityData.add(CityModel("22401", "Термез"))
        cityData.add(CityModel("22206", "Бандиханское"))

        return cityData
    }

    //Сырдарья
    private fun getSirdaryaCityData(): ArrayList<CityModel> {
        // Eleven entries in ascending code order: eight 242xx codes followed by "24401", "24410"
        // and "24413".
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("24206", "Акалтынское"))
        cityData.add(CityModel("24212", "Баяутское"))
        cityData.add(CityModel("24216", "Сайхунабадское"))
        cityData.add(CityModel("24220", "Гулистанское"))
        cityData.add(CityModel("24226", "Сардобское"))
        cityData.add(CityModel("24228", "Мирзаабадское"))
        cityData.add(CityModel("24231", "ССырдарьинское"))
        cityData.add(CityModel("24235", "Хавастское"))
        cityData.add(CityModel("24401", "Гулистан"))
        cityData.add(CityModel("24410", "Шиpин"))
        cityData.add(CityModel("24413", "Янгиеp"))

        return cityData
    }

    //Каракалпакистан
    private fun getKarakalpakistanData(): ArrayList<CityModel> {
        // Eighteen entries. "35214" is added last, after "35411", so the list is not fully ordered
        // by code.
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("35204", " Амударьинское"))
        cityData.add(CityModel("35207", "Берунийское"))
        cityData.add(CityModel("35211", "Караузякское"))
        cityData.add(CityModel("35212", "Кегейлийское"))
        cityData.add(CityModel("35215", "Кунградское"))
        cityData.add(CityModel("35218", "Канлыкульское"))
        cityData.add(CityModel("35222", "Муйнакское"))
        cityData.add(CityModel("35225", "Нукусское"))
        cityData.add(CityModel("35230", "Тахтакупырское"))
        cityData.add(CityModel("35233", "Турткульское"))
        cityData.add(CityModel("35236", "Ходжейлийское"))
        cityData.add(CityModel("35240", "Чимбайское"))
        cityData.add(CityModel("35243", "Шуманайское"))
        cityData.add(CityModel("35250", "Элликкалинское"))
        cityData.add(CityModel("35401", "Нукус"))
        cityData.add(CityModel("35410", "Тахиаташ"))
        cityData.add(CityModel("35411", "Тахиаташское"))
        cityData.add(CityModel("35214", "Бузатауское"))
        return cityData
    }

    //Самарканд
    private fun getSamarkandCityData(): ArrayList<CityModel> {
        // Twenty-two entries. "Дехканабадское" appears both here and under Карши, and
        // "Дустликское" appears both here and under Джизак, so a name alone does not identify an
        // entry across regions, while a code does. The codes are ascending except for "18226" and
        // "18239", which are added after the 184xx codes.
        var cityData = ArrayList<CityModel>()
        cityData.add(CityModel("18203", "Акдарьинское"))
        cityData.add(CityModel("18206", "Булунгурское"))
        cityData.add(CityModel("18209", "Джамбайское"))
        cityData.add(CityModel("18212", "Иштыханское"))
        cityData.add(CityModel("18214", "Карадарьинское"))
        cityData.add(CityModel("18215", "Каттакурганское"))
        cityData.add(CityModel("18216", "Кошрабадское"))
        cityData.add(CityModel("18218", "Нарпайское"))
        cityData.add(CityModel("18224", "Пайарыкское"))
        cityData.add(CityModel("18227", "Пастдаргомское"))
        cityData.add(CityModel("18228", "Гузалкентское"))
        cityData.add(CityModel("18230", "Пахтачийское"))
        cityData.add(CityModel("18233", "Дустликское"))
        cityData.add(CityModel("18234", "Зарафшанское"))
        cityData.add(CityModel("18235", "Нурабадское"))
        cityData.add(CityModel("18236", "Ургутское"))
        cityData.add(CityModel("18238", "Тайлякское"))
        cityData.add(CityModel("18405", "Темирйульское"))
        cityData.add(CityModel("18407", "Сиабское"))
        cityData.add(CityModel("18408", "Багишамальское"))
        cityData.add(CityModel("18226", "Челекское"))
        cityData.add(CityModel("18239", "Дехканабадское"))
        return cityData
    }
}
