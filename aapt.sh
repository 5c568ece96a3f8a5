# Unpacks the AARs that copy-dependencies left in target/dependency, puts their classes on the
# class path and makes R.java for the app and every AAR package, plus the resource apk that
# Robolectric reads.
set -e
cd target
rm -rf gen aar && mkdir -p gen classes aar
S= P=
for a in dependency/*.aar; do
  d=aar/$(basename $a .aar)
  unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n1)"
done
# aapt 10 rejects the <id name=".."/> shorthand of newer AARs (savedstate, lifecycle)
sed -i 's/<id name=/<item type="id" name=/' aar/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay --no-crunch -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $S -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages ${P#:} -J gen -F app.apk
