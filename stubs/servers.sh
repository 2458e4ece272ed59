#!/bin/bash
# Builds the project and starts the servers the programs talk to: the SOAP router with
# MyStringService on 8080, the FTP server on 21 (a fresh empty directory each time), GreenMail
# (SMTP 25, POP3 110), Apache SOAP's SMTP2HTTPBridge and the PostCGI stand-in on 80. Then it runs
# the command given, or waits until stopped; the servers stop with it. Logs go to target/logs.
set -e
cd "$(dirname "$0")/.."
mvn -q -B package -DskipTests
rm -rf target/ftp target/work target/logs
mkdir -p target/ftp target/work target/logs
trap 'kill $(jobs -p) 2>/dev/null' EXIT
java -jar target/dependency/jetty-runner.jar --port 8080 --path /soap target/soap > target/logs/router.log 2>&1 &
/usr/bin/python3 -m pyftpdlib -i 127.0.0.1 -p 21 -u soapuser -P PASSWORD -d target/ftp -w > target/logs/ftp.log 2>&1 &
./run.sh -Dgreenmail.setup.smtp -Dgreenmail.setup.pop3 -Dgreenmail.hostname=127.0.0.1 -Dgreenmail.api.port=8025 \
  "-Dgreenmail.users=demo/smtpresponse:<password>@mail.example,smtpsoap:smtpsoap@soap.example" \
  -jar ../dependency/greenmail-standalone.jar > target/logs/mail.log 2>&1 &
./run.sh PostCGI > target/logs/postcgi.log 2>&1 &
for port in 8080 21 25 110 80; do
  for i in $(seq 60); do (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 1; done
done
./run.sh org.apache.soap.server.SMTP2HTTPBridge 2000 mail.example smtpsoap smtpsoap \
  http://localhost:8080/soap/servlet/rpcrouter mail.example > target/logs/smtpbridge.log 2>&1 &
echo "servers are up; logs in target/logs"
if [ $# -gt 0 ]; then "$@"; else wait; fi
