#!/bin/bash
# Makes the stub server's own certificate for app-server.example, a trust store holding it, and a
# hosts file that points app-server.example at this machine. args: folder loopback-ip
set -e
D=$1; IP=${2:-127.0.0.1}; mkdir -p "$D"
if [ ! -f "$D/server.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=app-server.example \
    -ext SAN=dns:app-server.example -keystore "$D/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias stub -keystore "$D/server.p12" -storepass changeit -file "$D/server.cer"
  keytool -importcert -noprompt -alias stub -file "$D/server.cer" -keystore "$D/truststore.p12" -storetype PKCS12 -storepass changeit
fi
echo "$IP app-server.example" > "$D/hosts"
