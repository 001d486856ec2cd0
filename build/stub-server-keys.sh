#!/usr/bin/env bash
# Test set-up for the stand-in server (stubs/server): its TLS key and a trust store for the test JVM, made by
# keytool and never committed, and the hosts file that points the app's feed hosts at this machine.
set -euo pipefail
target=target
hosts="dressapp.example moreapps.example www.androidbegin.com api.unsplash.com images.example"
echo "127.0.0.1 $hosts localhost" > "$target/hosts"
[ -f "$target/stub-truststore.p12" ] && exit 0
san=$(printf 'dns:%s,' $hosts localhost)
keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext "SAN=${san%,}" -storetype PKCS12 -keystore "$target/stub-server.p12" -storepass changeit
keytool -exportcert -alias stub -keystore "$target/stub-server.p12" -storepass changeit -file "$target/stub-server.cer"
keytool -importcert -noprompt -alias stub -file "$target/stub-server.cer" -storetype PKCS12 \
    -keystore "$target/stub-truststore.p12" -storepass changeit
