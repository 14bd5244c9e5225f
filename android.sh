#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the support library AARs onto the class
# path, makes R and the resource package with Debian's aapt, and makes the stub server's
# self-signed certificate for the hosts it stands in for, with the trust store the tests use.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/stub
packages=""
res=""
for aar in $T/aar/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        case "$dir" in
            *androidx.test*|*espresso*) out=$T/test-classes ;;
            *) out=$T/classes ;;
        esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
        res="$res -S $dir/res"
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        packages="$packages:$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $res -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "${packages#:}"

# The certificate covers every name the stub server answers; a store made for another list of
# names is made again.
names="www.googleapis.com i.ytimg.com"
if [ "$(cat $T/stub/names 2>/dev/null)" != "$names" ]; then
    rm -f $T/stub/keystore.p12 $T/stub/truststore.p12 $T/stub/stub.cer
    san=$(printf 'dns:%s,' $names)
    keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=www.googleapis.com -ext SAN=${san%,} \
        -keystore $T/stub/keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -noprompt -alias stub -keystore $T/stub/keystore.p12 -storepass changeit \
        -file $T/stub/stub.cer
    keytool -importcert -noprompt -alias stub -file $T/stub/stub.cer \
        -keystore $T/stub/truststore.p12 -storetype PKCS12 -storepass changeit
    echo "$names" > $T/stub/names
fi
