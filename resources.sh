# Packs the resources, icon fonts and R.java's ids for Robolectric; $1: the Maven repository.
set -e
g=target/res
rm -rf $g && mkdir -p $g/raw target/test-classes && cp -r src/main/res/. $g
npm install --legacy-peer-deps
for f in node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf; do
  cp $f $g/raw/$(echo ${f%.ttf} | tr A-Z/ a-z_ | tr -d @.-).ttf
done
awk 'BEGIN { print "<resources>" } /class [a-z]+ \{/ { t = $5 } /static int/ { n = $4; if (t == "style") gsub(/_/, ".", n)
  sub(/;/, "", $6); print "<public type=\"" t "\" name=\"" n "\" id=\"" $6 "\"/>" } END { print "</resources>" }' \
  src/main/java/com/calberia/collector/R.java > $g/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S $g -F target/resources.ap_ \
  -I $1/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar
cd target/test-classes && unzip -oq $1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar classes.jar && jar xf classes.jar && rm classes.jar
