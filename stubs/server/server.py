# Stand-in for the app's real PHP `mobileapi` server (development only): data kept in memory,
# seeded from seed.json beside this file; changes are lost on exit. Serves /joy_express/ on 127.0.0.1.
# Start: python3 stubs/server/server.py [port]   (port 8080 when none)
import json, os, re, sys
from datetime import date, datetime
from decimal import Decimal, ROUND_HALF_UP
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlsplit, parse_qs

DB = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'seed.json')))
ORDER_KEYS = ('r_name', 'r_number', 'r_address', 'r_zone', 'store', 'amount', 'charge', 'cod', 'status',
              'm_order_id', 'order_requested_on', 'requesting_time', 'paid')
TRANS_KEYS = ('id', 'delivery_start_end_date', 'invoiced_date', 'total_delivery', 'paid', 'payment_status', 'payment_method')
PROFILE_KEYS = ('bu_name', 'm_link', 'bu_address', 'ow_name', 'ow_email', 'ow_phone', 'profile_image')
SIGNUP_REQUIRED = ('nob', 'ml', 'address', 'bon', 'bonum', 'id_type', 'id_type_number', 'payment_type')


def pick(d, keys): return {k: str(d.get(k, '')) for k in keys}
def money(x): return str(Decimal(str(x)).quantize(Decimal('0.01'), ROUND_HALF_UP))
def num(s): return float(s) if len(s) < 16 and re.fullmatch(r'[0-9]+(\.[0-9]+)?', s) else None
def day(s): return date(*map(int, s.split('-')))  # accepts 2026-3-5 and 2026-03-05
def next_id(rows, key): return str(max([int(r[key]) for r in rows] + [0]) + 1)
def merchant(uid): return next((m for m in DB['merchants'] if m.get('user_id') == uid), None)
def zone(key, val): return next((z for z in DB['zones'] if z[key] == val), None)


def orders(uid, **match):
    rows = [o for o in DB['orders'] if o['user_id'] == uid and all(o[k] == v for k, v in match.items())]
    rows.sort(key=lambda o: (o['order_requested_on'], o['requesting_time'], int(o['m_order_id'])), reverse=True)
    return [pick(o, ORDER_KEYS) for o in rows]


def trans(uid): return [t for t in DB['trans'] if t['user_id'] == uid]


def info(uid):
    mine = [o for o in DB['orders'] if o['user_id'] == uid]
    count = lambda s: str(sum(o['status'] == s for o in mine))
    done = [o for o in mine if o['status'] == 'Delivered']
    # amount, charge and cod sum Delivered orders only, so pabe = amount - service is what the merchant has earned.
    amount, charge, cod = (sum(float(o[k]) for o in done) for k in ('amount', 'charge', 'cod'))
    paid = sum(float(t['paid']) for t in trans(uid))
    pabe = amount - charge - cod
    return {'amount': money(amount), 'charge': money(charge), 'service': money(charge + cod), 'cod': money(cod),
            'complete': count('Delivered'), 'pending': count('Pending'), 'total': str(len(mine)),
            'cancel': count('Cancelled'), 'pabe': money(pabe), 'paid': money(paid), 'due': money(pabe - paid),
            'returned': count('Returned')}


def login(q):
    ok = any(m.get('approved') and m.get('login') == q('id') and m.get('pass') == q('pass') for m in DB['merchants'])
    return {'response': '200' if ok else '401'}


def token(q): return [{'user_id': m['user_id']} for m in DB['merchants'] if m.get('login') == q('id')][:1]


def profile(q):
    m = merchant(q('id'))
    return [pick(m, PROFILE_KEYS)] if m else []


def set_order(q):
    uid, a, z = q('id'), num(q('amount')), zone('name', q('zone'))
    if not merchant(uid) or not z: return {'response': '404'}
    if a is None: return {'response': '400'}
    now = datetime.now()
    DB['orders'].append({'m_order_id': next_id(DB['orders'], 'm_order_id'), 'user_id': uid, 'r_name': q('r_name'),
                         'r_number': q('r_number'), 'r_address': q('address'), 'r_zone': z['name'], 'store': q('store'),
                         'product': q('product'), 'amount': money(a), 'charge': z['charge'], 'cod': money(a / 100),
                         'status': 'Pending', 'order_requested_on': now.date().isoformat(),
                         'requesting_time': now.strftime('%H:%M:%S'), 'paid': '0'})
    return {'response': '200'}


def trans_dates(q):
    try: lo, hi = day(q('from')), day(q('to'))
    except (ValueError, TypeError, OverflowError): return []
    return [pick(t, TRANS_KEYS) for t in trans(q('id')) if lo <= day(t['invoiced_date']) <= hi]


def add_pickup(q):
    uid = q('id')
    if not merchant(uid) or not zone('id', q('zone')): return {'response': '404'}
    DB['pickups'].append({'id': next_id(DB['pickups'], 'id'), 'user_id': uid, 'name': q('name'), 'contact': q('contact'),
                          'phone': q('phone'), 'zone': q('zone'), 'address': q('address')})
    return {'response': '200'}


def signup(d):
    if not isinstance(d, dict): return {'response': '400'}
    f = {k: str(d.get(k) or '').strip() for k in d}
    if any(not f.get(k) for k in SIGNUP_REQUIRED): return {'response': '400'}
    if any(m.get('ow_phone') == f['bonum'] for m in DB['merchants']): return {'response': '409'}
    # An application awaiting review: no login id or password yet, so it cannot log in.
    DB['merchants'].append({'user_id': next_id(DB['merchants'], 'user_id'), 'approved': False, 'application': f,
                            'bu_name': f['nob'], 'm_link': f['ml'], 'bu_address': f['address'], 'ow_name': f['bon'],
                            'ow_email': f.get('boe', ''), 'ow_phone': f['bonum'], 'profile_image': f.get('profile_image', '')})
    return {'response': '200'}


GET = {
    'getToken.php': token,
    'getInfo.php': lambda q: info(q('id')),
    'order/check.php': lambda q: orders(q('id')),
    'order/check_unpaid.php': lambda q: orders(q('id'), paid='0'),
    'order/check_paid.php': lambda q: orders(q('id'), paid='1'),
    'order/check_number.php': lambda q: orders(q('id'), r_number=q('num')),
    'order/set.php': set_order,
    'tran/get.php': lambda q: [pick(t, TRANS_KEYS) for t in trans(q('id'))],
    'tran/getWithDate.php': trans_dates,
    'profile/get.php': profile,
    'getZone.php': lambda q: [{'id': z['id'], 'name': z['name']} for z in DB['zones']],
    'getPickup.php': lambda q: [{'id': p['id'], 'name': p['name']} for p in DB['pickups'] if p['user_id'] == q('id')],
    'pickup/pickup.php': add_pickup,
}
PREFIX = '/joy_express/mobileapi/'


class Handler(BaseHTTPRequestHandler):
    timeout = 10  # single-threaded server: don't let a stalled client block it

    def reply(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self, table):
        u = urlsplit(self.path)
        fn = table.get(u.path[len(PREFIX):]) if u.path.startswith(PREFIX) else None
        return fn, parse_qs(u.query, keep_blank_values=True)

    def do_GET(self):
        fn, qs = self.route(GET)
        if not fn: return self.reply(404, {'response': '404'})
        self.reply(200, fn(lambda k: qs.get(k, [''])[0]))

    def do_POST(self):
        fn, _ = self.route({'auth/signup.php': signup, 'auth/login.php': login})
        if not fn: return self.reply(404, {'response': '404'})
        try: raw = self.rfile.read(max(0, int(self.headers.get('Content-Length') or 0)))
        except (ValueError, OSError): return self.reply(200, {'response': '400'})
        if fn is login:  # a form body: id and pass
            form = parse_qs(raw.decode('utf-8', 'replace'), keep_blank_values=True)
            return self.reply(200, login(lambda k: form.get(k, [''])[0]))
        try: body = json.loads(raw or b'null')
        except ValueError: return self.reply(200, {'response': '400'})
        self.reply(200, fn(body))


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print('serving http://127.0.0.1:%d/joy_express/' % port, file=sys.stderr)
    HTTPServer(('127.0.0.1', port), Handler).serve_forever()
